/*
 * Turns each metric detail into a target-info extraction job, choosing the component class from
 * the view name, and then runs all the jobs at once. The jobs go to one
 * CommonMetricsWriterExecuterAction on a ForkJoinPool sized by ExtractorUtil.getNumberOfThreads,
 * together with the dump location and the caller's security context. invoke blocks until the
 * action finishes, and only then is the elapsed time logged and the pool shut down.
 */
package oracle.sysman.db.metric.extractor.targetinfo;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ForkJoinPool;

import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.db.metric.extractor.BaseExtractorComponent;
import oracle.sysman.db.metric.extractor.CommonMetricsWriterExecuterAction;
import oracle.sysman.db.metric.extractor.Extractor;
import oracle.sysman.db.metric.extractor.ExtractorUtil;
import oracle.sysman.db.metric.extractor.MetricInfo;
import oracle.sysman.db.metric.extractor.MetricInfoDetail;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class TargetInfoMetricsExtractor implements Extractor
{ 
  private static Logger s_logger =
          Logger.getLogger(TargetInfoMetricsExtractor.class);
  
  @Override
  public void extract(String emId, String dumpLocation,
                      ZonedDateTime runStartTime, MetricInfo metricInfo,
                      GEFHelper gefHelper, Map<String, String> consumerAnalyticIdMap) 
  {
    List<BaseExtractorComponent> jobList = new ArrayList<BaseExtractorComponent>();
    List<MetricInfoDetail> list = metricInfo.getMetricInfoDetail();
    Set<String> allTargetTypes = metricInfo.getAllTargetTypes();
    
    for (MetricInfoDetail d : list) 
    {
      String targetType = d.getTargetType();
      Set<String> targetGuids = d.getTargetGuids();
      d.getMetricName();
      String viewName = d.getViewName();
      List<String> consumers = d.getConsumers();
      Duration frequency = d.getFrequency();
      Map<String, Set<String>> consumerTargetMap = d.getConsumerTargetMap();
      BaseExtractorComponent component = null;
      
      // The tests are substring matches checked in order, so the first match wins; a view name
      // containing both TARGET_PROPERTIES and MGMT_TARGETS becomes a Properties job.
      if(viewName.contains("TARGET_PROPERTIES"))
      {
        // The GUID set is copied into a new list because the components take a List, and each kind
        // gets a fixed metric group name; only Properties and Associations receive the full set of
        // target types.
        component = new Properties(emId,
                                   consumers, targetType, new ArrayList<String>(targetGuids), "Properties",
                                   viewName, runStartTime, frequency, consumerTargetMap, gefHelper,
                                   consumerAnalyticIdMap);
        component.setAllTargetTypes(allTargetTypes);
      }
      else if(viewName.contains("TARGET_ASSOCIATIONS"))
      {
        component = new Associations(emId, consumers, 
                                     targetType, new ArrayList<String>(targetGuids), "Associations",
                                     viewName, runStartTime, frequency, consumerTargetMap, gefHelper,
                                     consumerAnalyticIdMap);
        component.setAllTargetTypes(allTargetTypes);
      }
      else if(viewName.contains("MGMT_TARGETS"))
      {
        component = new TargetInfo(emId, consumers, 
                                     targetType, new ArrayList<String>(targetGuids), "TargetInfo",
                                     viewName, runStartTime, frequency, consumerTargetMap, gefHelper,
                                     consumerAnalyticIdMap);
      }
      
      // A view that matches none of the three names is logged as an error and skipped, while the
      // other details still run.
      if(component != null)
      {
        jobList.add(component);
      }
      else
      {
        ExtractorUtil.logError("ERROR invalid targetinfo component for " + viewName, s_logger, gefHelper);
      }
    }
    // With no valid jobs, no pool is created and nothing is logged about execution time.
    if (jobList != null && !jobList.isEmpty()) 
    {
      long start = System.currentTimeMillis();
      ForkJoinPool forkJoinPool = new ForkJoinPool(ExtractorUtil.getNumberOfThreads());
      // The security context is read on the calling thread at this point and handed to the action
      // together with every job and the dump location.
      forkJoinPool.invoke(new CommonMetricsWriterExecuterAction(jobList, dumpLocation, EMSecurityContext.getSecurityContext()));
      long end = System.currentTimeMillis();
      ExtractorUtil.logInfo("TargetInfoMetricsExtractor: Actual Execution time: " + (end - start), s_logger, gefHelper);
      forkJoinPool.shutdown();
    }

  }

}
