package oracle.sysman.db.util.workload;
import java.util.HashMap;
import java.util.Hashtable;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.workload.CaptureStatisticsComparisonDataSource;
import oracle.sysman.emo.util.workload.CaptureStatisticsComparisonUIDataSource;
import oracle.sysman.emo.util.workload.ClientConnectionsDataSource;
import oracle.sysman.emo.util.workload.ClientConnectionsUIDataSource;
import oracle.sysman.emo.util.workload.GroupedReplayDivergenceDataSource;
import oracle.sysman.emo.util.workload.GroupedReplayDivergenceUIDataSource;
import oracle.sysman.emo.util.workload.ReplayBean;
import oracle.sysman.emo.util.workload.ReplayClientHostsConfigDataSource;
import oracle.sysman.emo.util.workload.ReplayClientHostsConfigUIDataSource;
import oracle.sysman.emo.util.workload.ReplayClientHostsDataSource;
import oracle.sysman.emo.util.workload.ReplayClientHostsUIDataSource;
import oracle.sysman.emo.util.workload.ReplayConstants;
import oracle.sysman.emo.util.workload.ReplayDivergingStatementsDataSource;
import oracle.sysman.emo.util.workload.ReplayDivergingStatementsUIDataSource;
import oracle.sysman.emo.util.workload.ReplayInfoConnectionsDataSource;
import oracle.sysman.emo.util.workload.ReplayInfoConnectionsUIDataSource;
import oracle.sysman.emo.util.workload.ReplayInfoParametersDataSource;
import oracle.sysman.emo.util.workload.ReplayInfoParametersUIDataSource;
import oracle.sysman.emo.util.workload.ReplayStatisticsComparisonDataSource;
import oracle.sysman.emo.util.workload.ReplayStatisticsComparisonUIDataSource;
import oracle.sysman.emo.util.workload.ReplayStatisticsDivergenceDataSource;
import oracle.sysman.emo.util.workload.ReplayStatisticsDivergenceUIDataSource;
import oracle.sysman.emo.util.workload.ReplaysDataSource;
import oracle.sysman.emo.util.workload.ReplaysUIDataSource;
import oracle.sysman.emo.util.workload.ReportBean;
import oracle.sysman.emo.util.workload.WorkloadFiltersDataSource;
import oracle.sysman.emo.util.workload.WorkloadFiltersUIDataSource;

/**
 * Builds the UI data sources for the replay pages and caches each one per page under a fixed key.
 * Most of them are built from data sources owned by the current ReplayBean.
 */
public class ReplayController extends CaptureReplayBaseController implements
    ReplayConstants
{
  protected Object getReplayInfoConnectionsBean(PageInfo pageInfo)
  {
    ReplayInfoConnectionsUIDataSource bean =
            (ReplayInfoConnectionsUIDataSource)getCachedObject(pageInfo, "replayInfoConnectionsBean");
    if (bean == null)
    {
      ReplayInfoConnectionsDataSource dataSource = new ReplayInfoConnectionsDataSource();
      if (dataSource == null)
      {
        return null;
      }
      dataSource.setLocale(pageInfo.getServletRequest().getLocale());
      bean = new ReplayInfoConnectionsUIDataSource(
                dataSource);

      ReplayBean replayBean = (ReplayBean)getBean(pageInfo);

      bean.setConsolidatedReplay(replayBean.isConsolidatedReplay());

      // Workload beans are passed on only for replays started from the test console. They must be
      // set before initialize() so that initialization can see them.
      if (replayBean.isFromTestConsole())
      {
        bean.setWorkloadBeans(replayBean.getDbReplayWorkloadBeans());
      }

      // initialize() runs once, before caching. Later requests reuse the initialized bean without
      // re-running it.
      bean.initialize(pageInfo);

      setCachedObject(pageInfo, "replayInfoConnectionsBean", bean);
    }

    return bean;
  }

  protected Object getReplayInfoParametersBean(PageInfo pageInfo)
  {
    ReplayInfoParametersUIDataSource bean =
            (ReplayInfoParametersUIDataSource)getCachedObject(pageInfo, "replayInfoParametersBean");
    if (bean == null)
    {
      ReplayInfoParametersDataSource dataSource = new ReplayInfoParametersDataSource();
      if (dataSource == null)
      {
        return null;
      }
      dataSource.setLocale(pageInfo.getServletRequest().getLocale());
      bean = new ReplayInfoParametersUIDataSource(
                dataSource);
      bean.setConsolidatedReplay(((ReplayBean)getBean(pageInfo)).isConsolidatedReplay());
      // Defaults are loaded from the EM connection only when the bean is first built. Cached
      // copies keep the values they were populated with.
      dataSource.populateDefault(getEMConnection(pageInfo));
      setCachedObject(pageInfo, "replayInfoParametersBean", bean);
    }

    return bean;
  }

  protected Object getWorkloadFiltersBean(PageInfo pageInfo)
  {
    WorkloadFiltersUIDataSource filtersBean;
    ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
    // Capture filters and replay filters are cached under different keys. Toggling
    // isUseCaptureFilters therefore switches between two independent beans, and each keeps its own
    // state.
    if (replayBean.isUseCaptureFilters())
    {
      filtersBean =
        (WorkloadFiltersUIDataSource)getCachedObject(pageInfo, "captureWorkloadFiltersBean");
      if (filtersBean == null)
      {
        WorkloadFiltersDataSource dataSource = new WorkloadFiltersDataSource();
        if (dataSource == null)
        {
          return null;
        }
        dataSource.setLocale(pageInfo.getServletRequest().getLocale());
        filtersBean = new WorkloadFiltersUIDataSource(dataSource);
        setCachedObject(pageInfo, "captureWorkloadFiltersBean", filtersBean);
      }
    }
    else
    {
      filtersBean =
        (WorkloadFiltersUIDataSource)getCachedObject(pageInfo, "replayWorkloadFiltersBean");
      if (filtersBean == null)
      {
        WorkloadFiltersDataSource dataSource = new WorkloadFiltersDataSource();
        if (dataSource == null)
        {
          return null;
        }
        dataSource.setLocale(pageInfo.getServletRequest().getLocale());
        filtersBean = new WorkloadFiltersUIDataSource(dataSource);
        setCachedObject(pageInfo, "replayWorkloadFiltersBean", filtersBean);
      }
    }

    // The context path is set on every call, including for cached beans. The locale, by contrast,
    // is fixed when a bean is first created.
    HttpServletRequest request = pageInfo.getServletRequest();
    filtersBean.setContextPath(request.getContextPath());
    return filtersBean;
  }

  protected Object getClientConnectionsBean(PageInfo pageInfo)
  {
    ClientConnectionsUIDataSource clientConnectionsBean =
      (ClientConnectionsUIDataSource)getCachedObject(pageInfo, "clientConnectionsBean");
    if (clientConnectionsBean == null)
    {
      // get the datasource from the replay bean
      ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
      // No replay bean yields null, and nothing is cached, so the next call tries again.
      if (replayBean == null)
      {
        return null;
      }
      ClientConnectionsDataSource dataSource = replayBean.getClientConnectionsDataSource();
      if (dataSource == null)
      {
        return null;
      }
      dataSource.setLocale(pageInfo.getServletRequest().getLocale());

      // The connections data source is linked to the replay's client hosts data source, so it
      // follows the hosts chosen there.
      dataSource.setSelectedClientHosts(replayBean.getReplayClientHostsDataSource());

      clientConnectionsBean = new ClientConnectionsUIDataSource(dataSource);

      setCachedObject(pageInfo, "clientConnectionsBean",
        clientConnectionsBean);
    }
    // The context path is refreshed on each call, because the cached bean may be reused across
    // requests.
    clientConnectionsBean.setContextPath(pageInfo.getServletRequest().getContextPath());
    return clientConnectionsBean;
  }

  protected Object getReplayHistoryBean(PageInfo pageInfo)
  {
    ReplaysUIDataSource historyBean =
      (ReplaysUIDataSource)getCachedObject(pageInfo, "replayHistoryBean");
    if (historyBean == null)
    {
      // get the datasource from the replay bean
      ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
      // No replay bean or no data source yields null without caching, so a later call can still
      // build the bean.
      if (replayBean == null)
      {
        return null;
      }
      ReplaysDataSource dataSource = replayBean.getReplaysDataSource();
      if (dataSource == null)
      {
        return null;
      }
      dataSource.setLocale(pageInfo.getServletRequest().getLocale());

      historyBean = new ReplaysUIDataSource(dataSource);

      setCachedObject(pageInfo, "replayHistoryBean", historyBean);
    }

    return historyBean;
  }

  protected Object getCaptureStatisticsComparisonBean(PageInfo pageInfo)
  {
    CaptureStatisticsComparisonUIDataSource statisticsComparisonBean =
      (CaptureStatisticsComparisonUIDataSource)getCachedObject(pageInfo, "captureStatisticsComparisonBean");
    if (statisticsComparisonBean == null)
    {
      // get the datasource from the replay bean
      ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
      if (replayBean == null)
      {
        return null;
      }
      CaptureStatisticsComparisonDataSource dataSource = replayBean.getCaptureStatisticsComparisonDataSource();
      if (dataSource == null)
      {
        return null;
      }
      dataSource.setLocale(pageInfo.getServletRequest().getLocale());

      statisticsComparisonBean = new CaptureStatisticsComparisonUIDataSource(dataSource);

      setCachedObject(pageInfo, "captureStatisticsComparisonBean", statisticsComparisonBean);
    }

    return statisticsComparisonBean;
  }

  protected Object getReplayStatisticsComparisonBean(PageInfo pageInfo)
  {
    ReplayStatisticsComparisonUIDataSource statisticsComparisonBean =
      (ReplayStatisticsComparisonUIDataSource)getCachedObject(pageInfo, "replayStatisticsComparisonBean");
    if (statisticsComparisonBean == null)
    {
      // get the datasource from the replay bean
      ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
      if (replayBean == null)
      {
        return null;
      }
      ReplayStatisticsComparisonDataSource dataSource = replayBean.getReplayStatisticsComparisonDataSource();
      if (dataSource == null)
      {
        return null;
      }
      dataSource.setLocale(pageInfo.getServletRequest().getLocale());

      statisticsComparisonBean = new ReplayStatisticsComparisonUIDataSource(dataSource);

      setCachedObject(pageInfo, "replayStatisticsComparisonBean", statisticsComparisonBean);
    }

    return statisticsComparisonBean;
  }

  protected Object getReplayStatisticsDivergenceBean(PageInfo pageInfo)
  {
    ReplayStatisticsDivergenceUIDataSource statisticsDivergenceBean =
      (ReplayStatisticsDivergenceUIDataSource)getCachedObject(pageInfo, "replayStatisticsDivergenceBean");
    if (statisticsDivergenceBean == null)
    {
      // get the datasource from the replay bean
      ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
      if (replayBean == null)
      {
        return null;
      }
      ReplayStatisticsDivergenceDataSource dataSource = replayBean.getReplayStatisticsDivergenceDataSource();
      if (dataSource == null)
      {
        return null;
      }
      dataSource.setLocale(pageInfo.getServletRequest().getLocale());

      statisticsDivergenceBean = new ReplayStatisticsDivergenceUIDataSource(dataSource);

      setCachedObject(pageInfo, "replayStatisticsDivergenceBean", statisticsDivergenceBean);
    }

    return statisticsDivergenceBean;
  }

  /**
   * Returns the report bean held by the replay bean, or null when there is no replay bean.
   */
  protected Object getReportBean(PageInfo pageInfo)
  {
    ReplayBean bean = (ReplayBean)getBean(pageInfo);
    if (bean != null)
    {
      return bean.getReportBean();
    }

    return null;
  }

  protected Object getReplayClientHostsBean(PageInfo pageInfo)
  {
    ReplayClientHostsUIDataSource clientHostsBean =
      (ReplayClientHostsUIDataSource)getCachedObject(pageInfo, "replayClientHostsBean");
    if (clientHostsBean == null)
    {
      // get the datasource from the replay bean
      ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
      if (replayBean == null)
      {
        return null;
      }
      ReplayClientHostsDataSource dataSource = replayBean.getReplayClientHostsDataSource();
      if (dataSource == null)
      {
        return null;
      }
      dataSource.setLocale(pageInfo.getServletRequest().getLocale());

      clientHostsBean = new ReplayClientHostsUIDataSource(dataSource);

      setCachedObject(pageInfo, "replayClientHostsBean", clientHostsBean);
    }
    // The context path is refreshed on each call, because the cached bean may be reused across
    // requests.
    clientHostsBean.setContextPath(pageInfo.getServletRequest().getContextPath());
    return clientHostsBean;
  }

  protected Object getReplayClientHostsSelectionBean(PageInfo pageInfo)
  {
    ReplayClientHostsUIDataSource clientHostsSelectionBean =
      (ReplayClientHostsUIDataSource)getCachedObject(pageInfo, "replayClientHostsSelectionBean");
    if (clientHostsSelectionBean == null)
    {
      // get the selection datasource from the replay bean
      ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
      if (replayBean == null)
      {
        return null;
      }
      ReplayClientHostsDataSource dataSource = replayBean.getReplayClientHostsSelectionDataSource();
      if (dataSource == null)
      {
        return null;
      }
      dataSource.setLocale(pageInfo.getServletRequest().getLocale());

      // The selection data source is linked to the replay's main client hosts data source. Both
      // beans therefore work against the same set of hosts.
      dataSource.setSelectedDataSource(replayBean.getReplayClientHostsDataSource());

      clientHostsSelectionBean = new ReplayClientHostsUIDataSource(dataSource);

      setCachedObject(pageInfo, "replayClientHostsSelectionBean", clientHostsSelectionBean);
    }

    // The context path is refreshed on each call, because the cached bean may be reused across
    // requests.
    clientHostsSelectionBean.setContextPath(pageInfo.getServletRequest().getContextPath());
    return clientHostsSelectionBean;
  }

  protected Object getReplayClientHostsConfigBean(PageInfo pageInfo)
  {
    ReplayClientHostsConfigUIDataSource clientHostsConfigBean =
      (ReplayClientHostsConfigUIDataSource)getCachedObject(pageInfo, "replayClientHostsConfigBean");
    if (clientHostsConfigBean == null)
    {
      // get the config datasource from the replay bean
      ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
      if (replayBean == null)
      {
        return null;
      }
      ReplayClientHostsConfigDataSource dataSource = replayBean.getReplayClientHostsConfigDataSource();
      if (dataSource == null)
      {
        return null;
      }
      dataSource.setLocale(pageInfo.getServletRequest().getLocale());

      // The config data source wraps the replay's main client hosts data source rather than
      // holding its own list of hosts.
      dataSource.setDataSource(replayBean.getReplayClientHostsDataSource());

      clientHostsConfigBean = new ReplayClientHostsConfigUIDataSource(dataSource);

      setCachedObject(pageInfo, "replayClientHostsConfigBean", clientHostsConfigBean);
    }

    return clientHostsConfigBean;
  }

  protected GroupedReplayDivergenceUIDataSource getGroupedReplayDivergenceBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = this.getBean(pageInfo);

    GroupedReplayDivergenceUIDataSource groupedDivergers =
        (GroupedReplayDivergenceUIDataSource)getCachedObject(pageInfo, "groupedReplayDivergence");

    // This is cached
    if (groupedDivergers == null)
    {
      GroupedReplayDivergenceDataSource dataSource = null;
      // Outside a ReplayBean context the UI data source is built around a null data source.
      if (bean instanceof ReplayBean)
      {
        dataSource = ((ReplayBean)bean).getGroupedReplayDivergenceBean();
        dataSource.setLocale(request.getLocale());
      }
      groupedDivergers = new GroupedReplayDivergenceUIDataSource(dataSource);

      setCachedObject(pageInfo, "groupedReplayDivergence", groupedDivergers);
    }

    groupedDivergers.setContextPath(request.getContextPath());
    HashMap<String, String> props = new HashMap<String, String>();

    props.put("event", "viewDivergingStatement");
    props.put("pageName", "/database/workload/replayDivergenceDetails");
    // The "nested" flag is set only for the grouped table. The non-grouped table builds the same
    // URLs without it.
    props.put("nested", Boolean.TRUE.toString());

    // These URLs are rebuilt on every call, even when the bean comes from the cache, so they
    // always reflect the current request's context path and parameters.
    groupedDivergers.setDivergingStatementBaseUrl(
      ParamUtil.appendParams(
        ParamUtil.appendParams(
          request.getContextPath() + "/console/database/workload/replay",
          "target,type,cancelURL", request
          ),
          props
        )
      );

    // The same map is reused, so this put replaces "event" while keeping pageName and nested. The
    // second URL differs from the first only in its event and in also passing replayId.
    props.put("event", "loadVisibleDivergingCalls");

    groupedDivergers.setLoadVisibleCallsBaseUrl(
      ParamUtil.appendParams(
        ParamUtil.appendParams(
          request.getContextPath() + "/console/database/workload/replay",
          "target,type,cancelURL,replayId", request
          ),
          props
        )
      );

    // The ReplayBean keeps only the table set most recently. Building either the grouped or the
    // non-grouped table replaces the one stored by the other.
    if (bean instanceof ReplayBean)
    {
      ((ReplayBean)bean).setDivergingStatements(groupedDivergers);
    }

    return groupedDivergers;
  }

  protected ReplayDivergingStatementsUIDataSource getReplayDivergingStatementsBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = this.getBean(pageInfo);

    ReplayDivergingStatementsUIDataSource nonGroupedDivergers =
      (ReplayDivergingStatementsUIDataSource)getCachedObject(pageInfo, "replayDivergingStatements");

    // This is cached

    if (nonGroupedDivergers == null)
    {
      ReplayDivergingStatementsDataSource dataSource = null;
      // Outside a ReplayBean context the UI data source is built around a null data source.
      if (bean instanceof ReplayBean)
      {
        dataSource = ((ReplayBean)bean).getReplayDivergingStatementsBean();
        dataSource.setLocale(request.getLocale());
      }
      nonGroupedDivergers = new ReplayDivergingStatementsUIDataSource(dataSource);

      setCachedObject(pageInfo, "replayDivergingStatements", nonGroupedDivergers);
    }

    HashMap<String, String> props = new HashMap<String, String>();

    props.put("event", "viewDivergingStatement");
    props.put("pageName", "/database/workload/replayDivergenceDetails");

    nonGroupedDivergers.setDivergingStatementBaseUrl(
      ParamUtil.appendParams(
        ParamUtil.appendParams(
          request.getContextPath() + "/console/database/workload/replay",
          "target,type,cancelURL", request
          ),
          props
        )
      );

    // The same map is reused, so this put replaces "event" and keeps pageName. Unlike the grouped
    // table, no "nested" flag is added here.
    props.put("event", "loadVisibleDivergingCalls");

    nonGroupedDivergers.setLoadVisibleCallsBaseUrl(
      ParamUtil.appendParams(
        ParamUtil.appendParams(
          request.getContextPath() + "/console/database/workload/replay",
          "target,type,cancelURL,replayId", request
          ),
          props
        )
      );

    // The ReplayBean keeps only the table set most recently. Building either the grouped or the
    // non-grouped table replaces the one stored by the other.
    if (bean instanceof ReplayBean)
    {
      ((ReplayBean)bean).setDivergingStatements(nonGroupedDivergers);
    }

    return nonGroupedDivergers;
  }

  @Override
  protected Object getSourceObject(PageInfo pageInfo, String source)
  {
    if ("workloadFiltersUIDataSource".equals(source))
    {
      return getWorkloadFiltersBean(pageInfo);
    }
    else if ("replaysUIDataSource".equals(source))
    {
      return getReplayHistoryBean(pageInfo);
    }
    else if ("replayInfoConnectionsUIDataSource".equals(source))
    {
      return getReplayInfoConnectionsBean(pageInfo);
    }
    else if ("replayInfoParametersUIDataSource".equals(source))
    {
      return getReplayInfoParametersBean(pageInfo);
    }
    else if ("workloadFiltersUIDataSource".equals(source))
    {
      return getWorkloadFiltersBean(pageInfo);
    }
    else if ("clientConnectionsUIDataSource".equals(source))
    {
      return getClientConnectionsBean(pageInfo);
    }
    else if ("replayClientHostsUIDataSource".equals(source))
    {
      return getReplayClientHostsBean(pageInfo);
    }
    else if ("replayClientHostsSelectionUIDataSource".equals(source))
    {
      return getReplayClientHostsSelectionBean(pageInfo);
    }
    else if ("replayClientHostsConfigUIDataSource".equals(source))
    {
      return getReplayClientHostsConfigBean(pageInfo);
    }
    else if ("replayStatisticsComparisonUIDataSource".equals(source))
    {
      return getReplayStatisticsComparisonBean(pageInfo);
    }
    else if ("groupedDivergenceDetailsTable".equals(source))
    {
      return getGroupedReplayDivergenceBean(pageInfo);
    }
    else if ("replayDivergingStatementsTable".equals(source))
    {
      return getReplayDivergingStatementsBean(pageInfo);
    }
    else if (source != null && source.startsWith("divergingStatementsInGroupTable_"))
    {
      ReplayDivergingStatementsUIDataSource innerDataSource = null;

      try
      {
        // The suffix after the prefix is read as the row index of the grouped table. For example,
        // "divergingStatementsInGroupTable_3" gives row 3.
        int rowIndex = Integer.valueOf(source.substring("divergingStatementsInGroupTable_".length()));

        innerDataSource = this.getGroupedReplayDivergenceBean(pageInfo).getDetailTableUIDataSource(rowIndex);
      }
      catch (NumberFormatException nfx)
      {
         Hashtable errors = new Hashtable();
         errors.put("mainText", nfx.getMessage());
         this.setMessage(pageInfo.getServletRequest(), "error", errors);
      }

      return innerDataSource;
    }
    else
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String pageName = request.getParameter("pageName");

      // Any source not matched above is resolved only for the schema search page, where it comes
      // from the report bean's schema data source. All other unmatched sources return null.
      if ("/database/workload/searchSchema".equals(pageName))
      {
        // need access to report bean's schemaDataSource
        ReportBean reportBean = (ReportBean)getReportBean(pageInfo);

        return reportBean.getSchemaDataSource();
      }
    }

    return null;
  }
}
