/*
 * Turns a GEF analytic run into metric extraction. runExtract reads the analytic's frequency,
 * extractor name and dump directory from the repository, then builds one FwkStub per dependent
 * analytic holding its consumer name, filtered source targets and runtime parameters. extract
 * parses each stub's pipe-delimited name=value parameters and widens the target set through
 * ordered association-rule queries. It then merges the dataset definitions into three MetricInfo
 * buckets through one cache keyed by property name, so a definition shared by several consumers
 * becomes one detail with the union of their targets and the shortest frequency. Unless it is only
 * validating, it runs the target info, config and performance extractors in that order, all with
 * one UTC run start time.
 */
package oracle.sysman.db.metric.extractor;

import java.sql.SQLException;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.gefcommon.pojo.bean.GefAnalyticsInfo;
import oracle.sysman.db.gefcommon.pojo.bean.GefProperties;
import oracle.sysman.db.gefcommon.pojo.bean.GefSourceInfo;
import oracle.sysman.db.gefcommon.pojo.util.GefDbUtils;
import oracle.sysman.db.gefpublic.pojo.api.GEFExtractor;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.db.metric.common.DBHelper;
import oracle.sysman.db.metric.extractor.config.ConfigMetricsExtractor;
import oracle.sysman.db.metric.extractor.performance.PerformanceMetricsExtractor;
import oracle.sysman.db.metric.extractor.targetinfo.TargetInfoMetricsExtractor;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.etl.objectstore.EMObjectStoreUtils;

/**
 * The GEF helper must be set through setGEFHelper before runExtract, which uses it without a null
 * check to read the analytic id, root directory and EM id and to report failure.
 */
public class ExtractorWrapper  implements GEFExtractor {
   
    public static final String DUMP_LOCATION = "/tmp/emobjectstore"; // Default used when no dump location is given
    
    
    private static Logger s_logger = Logger.getLogger(ExtractorWrapper.class);
    /**
     * Character class that matches anything other than letters, digits, comma, underscore and
     * dollar. parseMap compiles it case-insensitively, so uppercase letters also pass, and a
     * single match anywhere rejects the whole key or value.
     */
    private static final String VALID_CHARACTERS_REGEX = "[^a-z0-9,_\\$]";
    private static final String LOG_PREFIX_GEF_ADAPTER = "[GEF Adapter]";
    private static final String LOG_PREFIX_PRE_PROCESS = "[Metric Extractor Pre-Process]";
    
    /**
     * Read by runExtract and getAssociatedTargets. Only getAssociatedTargets checks it for null
     * before reporting a failure through it.
     */
    private GEFHelper _gefHelper = null;
    
    
    public GEFHelper getGEFHelper() {
        return _gefHelper;
    }


    public void setGEFHelper(GEFHelper helper) {
        this._gefHelper = helper;
    }
    

    /*
     * Build inputs and call extract() to run the extractor
     */
    public void runExtract() {

        // The prefix tells adapter-phase log lines apart from the pre-process lines written by
        // extract.
        ExtractorLogger eLogger = new ExtractorLogger(LOG_PREFIX_GEF_ADAPTER, s_logger, _gefHelper);

        int tCount = 0;
        // Limits the per-target debug lines for each dependent analytic so a large source list
        // does not flood the log. tCount still counts every source.
        final int MAX_TARGETS_LOGGED = 10;

        eLogger.logDebug("runExtract() " + new Date());

        OracleConnection conn = null;

        try {

            conn  = DBHelper.getDBConnection(); 
            DBHelper.setGefHelper(_gefHelper);

            String analytic_id = _gefHelper.getAnalyticsId();
            GefAnalyticsInfo gefInfo = GefDbUtils.getAnalyticInfo(conn, analytic_id);
            String freqValue = gefInfo.getFrequency();
            String freqUom = gefInfo.getFrequencyUom();
            eLogger.logDebug("Found gefInfo freqValue: " + freqValue + " freqUom: " + freqUom);

 
            // Throws RuntimeException for an unknown unit and NumberFormatException for a
            // non-numeric value. Both are caught below and reported as a GEF failure. For example,
            // "15" with "MIN" gives a 15-minute Duration.
            Duration frequency = parseFrequency(eLogger, freqValue, freqUom, _gefHelper);
            eLogger.logDebug("Parsed frequency: " + frequency);
        
            // A null root directory is replaced by DUMP_LOCATION further down.
            String dumpLocation = _gefHelper.getRootDir(); 

            // Extractor name comes from the analytic's GEF properties
            String extractorName = null;
            ArrayList<GefProperties> props = gefInfo.getAnalyticProperties();
            eLogger.logDebug("GefProperties size: " + props.size());
            for(GefProperties prop : props) {
                eLogger.logDebug("GefProperties prop: " + prop.getPropertyName() + ": " + prop.getPropertyValue());
                // The loop does not break, so if several properties are named extractor_name, the
                // last one wins.
                if(prop.getPropertyName() != null && prop.getPropertyName().equals("extractor_name")) {
                    extractorName = prop.getPropertyValue();
                    eLogger.logDebug("Found extractorName: " + extractorName);
                }
            } // for

            // The fallback is logged at error level, but the run goes on with the fallback name.
            if(extractorName == null) {
                // Fall back in case extractor name is not passed as a GEF property
                extractorName = "metric_extractor"; 
                eLogger.logError("Could not find extractor_name. Falling back on hard coded extractorName: " + extractorName);
            } 

            eLogger.logDebug("Using extractorName: " + extractorName); 


             // Dump location
            if (dumpLocation == null) {       
                eLogger.logDebug("Cannot find dumpLocation 'extract_dump_loc' defaulting to " + DUMP_LOCATION);
               dumpLocation =  DUMP_LOCATION;
            }

            eLogger.logDebug("Using dumpLocation: " + dumpLocation);

            // Only logged. Nothing here checks that the directory exists or can be written.
            eLogger.logDebug("Ensure that dumpLocation directory '" + dumpLocation + "' exists and is writeable.");


            List<FwkStub> stubs = new ArrayList<FwkStub>();
            // One stub is built per dependent analytic. With no dependents the list stays empty,
            // and extract then throws at stubs.get(0); the catch below turns that into a GEF
            // failure.
            ArrayList<GefAnalyticsInfo> deps = GefDbUtils.getDependentAnalytics(conn, analytic_id);
            for(GefAnalyticsInfo dep : deps) {

                eLogger.logDebug("Dependent Analytic name: " + dep.getAnalyticName() + " id: " + dep.getAnalyticId());
                String dep_analytic_id = dep.getAnalyticId();
                // gefInfo is reused for the dependent's info. The parent analytic's frequency and
                // properties were already read above, so nothing later needs the parent's info.
                gefInfo = GefDbUtils.getAnalyticInfo(conn, dep_analytic_id);

                String emId = _gefHelper.getEMId();
                eLogger.logDebug("Found emId: " + emId);

                // The short name is preferred. When it is null, two known analytic names map to
                // fixed consumer codes and any other analytic uses its full name.
                String consumer = gefInfo.getAnalyticShortName();
                if(consumer == null) {
                    String name = gefInfo.getAnalyticName();
                    if (name.equals("Operations Insights")) {
                        consumer = "opsi";
                    } else if(name.equals("Log Analytics")) {
                        consumer = "log_analytics";
                    } else {
                        // Fall back on the analytic name
                        consumer = name;
                    }
                }
                eLogger.logDebug("Found consumer: " + consumer);

                // Get source targets
                ArrayList<GefSourceInfo> sources = GefDbUtils.getSourceList(conn, dep_analytic_id);
                List<ExtractorInputTarget>  adaptedTargets = new ArrayList<ExtractorInputTarget> ();
                tCount = 0;
                // Sources of type virtual_source and sources whose GUID is null or "-1" are
                // dropped. tCount is increased before these checks, so the "n of total" numbering
                // in the log also counts skipped sources.
                for(GefSourceInfo source : sources) {

                    if (tCount < MAX_TARGETS_LOGGED) {
                        eLogger.logDebug("Checking target: Target name: " + source.getTargetName() + " Target GUID: "+ source.getTargetGuid() 
                            + " Target type: " + source.getTargetType()  + " (" + (tCount+1)  + " of " + sources.size() + ")");
                    }

                    tCount++;
                    // Virtual sources are excluded
                    if (source.getTargetType().equals("virtual_source")) {
                        eLogger.logDebug("Excluding Virtual Source " + source.getTargetGuid());
                        continue; // skip it
                    }

                    // Ensure valid guid
                    if(source.getTargetGuid() == null || source.getTargetGuid().equals("-1")) {
                       eLogger.logError("Invalid target guid " + source.getTargetType() + " " + source.getTargetGuid());
                       continue; // skip it
                    }

                    ExtractorInputTarget target = new ExtractorInputTarget(source.getTargetType(), source.getTargetGuid());
                    adaptedTargets.add(target);
                } // for

                ArrayList<GefProperties> runtimeParams = gefInfo.getRuntimeParam();
                List<Map<String, String>> adaptedRuntimeParameters = new ArrayList<Map<String, String>>();
                // Each runtime parameter is flattened into a map keyed property_name and
                // property_value; extract reads those two keys back.
                for(GefProperties param : runtimeParams) {

                    eLogger.logDebug("Adding custom runtime param: " + param.getPropertyName() + ": " + param.getPropertyValue());

                    Map<String, String> m = new HashMap<String, String>();
                    m.put("property_name", param.getPropertyName());
                    m.put("property_value", param.getPropertyValue());
                    adaptedRuntimeParameters.add(m);
                } // for

                // Every stub gets the same frequency, dump location, extractor name and helper.
                // Only the consumer, targets, parameters and analytic id differ between
                // dependents.
                FwkStub stub = new FwkStub(emId, frequency, dumpLocation, consumer, adaptedTargets, 
                    adaptedRuntimeParameters, _gefHelper, dep_analytic_id, extractorName);

                stubs.add(stub);
            } // for

            // false means the full run: parsing, validation, then all three extractors.
            extract(stubs, false);

        } catch (Exception e) {
            eLogger.logError("Error in runExtract()", e);
            e.printStackTrace();
            // Any exception from connecting, parsing or extracting ends here and is reported once
            // to GEF with its message.
            _gefHelper.failure("Error in runExtract() " + e.getMessage());
        } finally {
            // Closing in finally releases the connection whether the run succeeded or failed.
            JDBCUtil.close(conn);
        }

    } // runExtract()


    /**
     * Runs the same parsing and checks as a full run and throws RuntimeException at the first
     * invalid parameter, but returns before any extractor is called. Association-rule queries
     * still run against the database during validation.
     */
    public void validateInput(List<FwkStub> stubs) {
        extract(stubs, true); 
    }

    /**
     * Entry point for a full run with stubs the caller has already built, skipping the repository
     * lookups in runExtract.
     */
    public void extract(List<FwkStub> stubs) {
        extract(stubs, false); 
    }
                

    /**
     *  Will parse parameters for metric extractor and build Maps that specify
     *  which views should be queried for which targets.
     *  Unless only validating, calls the extractors to do the work.
     * 
     */
    private void extract(List<FwkStub> stubs, boolean validateOnly) {

        // Requires a non-empty stubs list. The EM id, frequency, dump location and helper are
        // taken from the first stub, and the GEF helper is shared with the extractors.
        ExtractorLogger eLogger = new ExtractorLogger(LOG_PREFIX_PRE_PROCESS, s_logger, _gefHelper);

        int tCount = 0;
        final int MAX_TARGETS_LOGGED = 10;

        // Run date for all jobs
        ZonedDateTime runStartTime = EMObjectStoreUtils.utcNow();

        //Map to cache all metrics added to MetricInfo - for combining duplicate items and finding min frequencies
        Map<String, MetricInfoDetail> metricDetailCache = new HashMap<String, MetricInfoDetail>();
        
        // New MetricInfo for perf
        MetricInfo perfMetricInfo = new MetricInfo();

        // New MetricInfo for config
        MetricInfo confMetricInfo = new MetricInfo();

        // MetricInfo for target info and properties and associations
        MetricInfo targetCollectionInfo = new MetricInfo();

	// Maps consumer name to analytic id for the extractors. If two stubs have the same consumer,
	// the later stub's id wins.
	Map<String, String> consumerAnalyticIdMap = new HashMap<>();
        // The datasetType value of a property picks the bucket. properties, associations and
        // targetInfo all point at one MetricInfo, so the target info extractor receives all three
        // kinds.
        Map<String, MetricInfo> categoryMap = new HashMap<String, MetricInfo>();
        categoryMap.put("perf", perfMetricInfo);
        categoryMap.put("config", confMetricInfo);
        categoryMap.put("properties", targetCollectionInfo);
        categoryMap.put("associations", targetCollectionInfo);
        categoryMap.put("targetInfo", targetCollectionInfo);

        // Use the em id,  frequency, dumpLocation from the first element of stubs
        // All consumers will have the same em id, frequency and dump location.
        String emId = stubs.get(0).getEmID();
        Duration frequency = stubs.get(0).getFrequency();
        String dumpLocation = stubs.get(0).getDumpLocation();
        GEFHelper gefHelper = stubs.get(0).getGEFHelper();

        // Collects target types from the input targets of every stub. Types found only through
        // association rules are not added here.
        Set<String>  allTargetTypes = new HashSet<String> ();

        for (int i = 0; i< stubs.size(); i++) {
            FwkStub stub = stubs.get(i);
            // Resetting to the first stub's frequency at the start of each stub keeps a
            // defaultFrequency set by one consumer from carrying over to the next.
            frequency = stubs.get(0).getFrequency();

            String consumer = stub.getConsumer();
            String extractorName = stub.getExtractorName();
 
            // Stubs without an analytic id are left out of the consumer map.
            if (stub.getAnalyticId() != null) {
               consumerAnalyticIdMap.put(consumer, stub.getAnalyticId());
            }

            // Holds the GUIDs of this stub only. It grows as association rules add targets and is
            // the set used when targetType is "all".
            Set<String> allTargetIds  = new HashSet<String>();
            List<ExtractorInputTarget>  extractorInputTargets  = stub.getExtractorInputTargets();


            // Validate emId
            if (emId== null || emId.equals("")) {
                eLogger.logError("emId is null or empty.");
                throw new RuntimeException("emId is null or empty");

            }

            // Validate frequency
            if (frequency == null || frequency.equals("")) {
                eLogger.logError("frequency is null or empty.");
                throw new RuntimeException("frequency is null or empty");
            } 

            // Validate  dumpLocation
            if (dumpLocation == null || dumpLocation.equals("")) {
                eLogger.logError("dumpLocation is null or empty.");
                throw new RuntimeException("dumpLocation is null or empty");
            } 

            List<Map<String, String>> list = stub.getCustomRuntimeParameters();

            // Save queries to run later
            List<Map<String, String>>  assocQueries  = new ArrayList<Map<String, String>>();

            // First get all of the query parameters for generating dynamic target maps
            for(Map<String, String> item : list) {

                // First pass: every name and value goes through parseMap before any query runs, so
                // a malformed parameter fails early. Association rules are only collected here,
                // and a defaultFrequency replaces the consumer-wide frequency, with the last one
                // winning.
                String propertyName = item.get("property_name");
                String propertyValue = item.get("property_value");

                eLogger.logDebug("Found property " + propertyName + ": " + propertyValue);

                // For example, "propertyType=assocRules|order=2" parses to propertyType=assocRules
                // and order=2.
                Map<String, String> nameInfo = parseMap(eLogger, propertyName);
                Map<String, String> valueInfo = parseMap(eLogger, propertyValue);
                // Above: throws errors for invalid parameter passed in to Map definitions

                String propertyType = nameInfo.get("propertyType");
                if(propertyType != null && propertyType.equals("assocRules"))  {
                    assocQueries.add(item);
                    continue;
                } else if (propertyType != null && propertyType.equals("defaultFrequency")) {
                    // For example, value=1 with units=hours gives a one-hour default for this
                    // consumer's datasets.
                    String defFreqValue = valueInfo.get("value");
                    String defFreqUnits = valueInfo.get("units");
                    eLogger.logDebug("Using default frequency " + defFreqValue + " " + defFreqUnits);
                    frequency = parseFrequency(eLogger, defFreqValue, defFreqUnits, _gefHelper);
                }
            } // for -- each property

            // Collect the consumer's targets
            ExtractorConsumerTargets  consumerTargets = new ExtractorConsumerTargets(consumer);
            // Targets are grouped by type so each dataset can later look up the GUIDs for its own
            // targetType.
            for(ExtractorInputTarget t: extractorInputTargets) {
                consumerTargets.addTargetGuid(t.getTargetType(), t.getTargetGUID());
                allTargetIds.add(t.getTargetGUID());
                allTargetTypes.add(t.getTargetType());
            } // for


            eLogger.logDebug("Consumer targets: " + consumerTargets.toString());

            // sort in order specified in propertyName
            Collections.sort(assocQueries, new Comparator<Map<String, String>>() {

                    // Names are parsed again on every comparison. The order value must be an
                    // integer, or parseInt throws. Collections.sort is stable, so rules with equal
                    // order keep their input order; orders 2 and 1 run as 1 then 2.
                    @Override
                    public int compare (Map<String, String> m1, Map<String, String> m2) {
                        String m1Name = m1.get("property_name");
                        String m2Name = m2.get("property_name");

                        Map<String, String> m1NameInfo = parseMap(eLogger, m1Name);
                        Map<String, String> m2NameInfo = parseMap(eLogger, m2Name);

                        int i1 = Integer.parseInt( m1NameInfo.get("order"));
                        int i2 = Integer.parseInt( m2NameInfo.get("order"));
                        if (i1 < i2) {
                            return -1;
                        } else if (i1 > i2) {
                            return 1;
                        } 
                        return 0;
                    }
            });

            // Each query receives allTargetIds including GUIDs added by earlier rules, so rules
            // chain: a target found by rule 1 becomes input for rule 2.
            for(Map<String, String> queryItem : assocQueries) {
                String propertyName = queryItem.get("property_name");
                String propertyValue = queryItem.get("property_value");

                Map<String, String> nameInfo = parseMap(eLogger, propertyName);
                Map<String, String> valueInfo = parseMap(eLogger, propertyValue);

                String query = valueInfo.get("query");
                eLogger.logDebug("Execute assocRule query " +  nameInfo.get("order") + ": " + query);

                // The SQL comes from the value's query key, which parseMap exempts from the
                // character check.
                Set<ExtractorInputTarget> additionalTargetIds = getAssociatedTargets(eLogger, allTargetIds, query);

                tCount = 0;
                for(ExtractorInputTarget  t : additionalTargetIds) {
                    String id = t.getTargetGUID();
                    // Only GUIDs not already present are counted and logged, but every result is
                    // passed to addTargetGuid, so its type mapping is recorded even when the GUID
                    // was already known.
                    if(!allTargetIds.contains(id)) {

                        if (tCount < MAX_TARGETS_LOGGED) {
                            eLogger.logDebug("Adding associated target from assocRule query: " + id + " (" + (tCount+1) + " of " + additionalTargetIds.size() + ")");
                        }
                        tCount++;

                        allTargetIds.add(id);
                    }

                    consumerTargets.addTargetGuid(t.getTargetType(), t.getTargetGUID());
                } // for
            } // for -- for each query

            // Build the metric info for each dataset property
            for(Map<String, String> item : list) {
                // Second pass over the same parameters, after association rules have filled
                // consumerTargets, so datasets see the widened target set.
                String propertyName = item.get("property_name");
                String propertyValue = item.get("property_value");

                Map<String, String> nameInfo = parseMap(eLogger, propertyName);
                Map<String, String> valueInfo = parseMap(eLogger, propertyValue);

                String propertyType = nameInfo.get("propertyType");

                // Skip the property types already handled above
                if(propertyType != null &&
                   (propertyType.equals("assocRules") || propertyType.equals("defaultFrequency"))) {
                    continue;
                }

                String targetType = nameInfo.get("targetType");
                String metricName = nameInfo.get("datasetName");
                String viewName = nameInfo.get("datasetSource"); //This can be a comma separated list
                String category = valueInfo.get("datasetType");
                // A property with an extractor key applies only to the extractor of that name.
                // Properties without the key apply to every extractor.
                String extProp = valueInfo.get("extractor");

                // Is this property specific to a different extractor than the one running now?
                if (extractorName != null && extProp != null && !extractorName.equals(extProp)) continue;


                eLogger.logDebug("Parsed targetType: " + targetType + " metricName: " +  metricName +  " viewName: " + viewName 
                              + " consumer: " + consumer + " category: " + category);                        


                // Check if frequency overridden for this property
                Duration currFreq = frequency; // Default to consumer wide frequency

                // The override needs both keys. Only one of them leaves the consumer-wide
                // frequency in place.
                if(valueInfo.containsKey("frequencyValue") && valueInfo.containsKey("frequencyUom")) {

                	String frequencyValue = valueInfo.get("frequencyValue");
                	String frequencyUom = valueInfo.get("frequencyUom");
                	currFreq = parseFrequency(eLogger, frequencyValue, frequencyUom, _gefHelper);
                    eLogger.logDebug("Overriding frequency with " + currFreq);
            	}

                //Some basic validation.
                if (viewName == null) {

                    eLogger.logError("datasetSource is null. propertyName=" 
                                  + propertyName + ", propertyValue=" + propertyValue);
                    throw new RuntimeException("Dataset Source is null");

                }

                //Some basic validation.
                if (category.equals("config") && !(viewName.startsWith("CM$") || viewName.startsWith("MGMT$"))) {
                    // Config datasets must name a view starting with CM$ or MGMT$. The prefix is
                    // checked on the whole datasetSource string.
                    eLogger.logError("Wrong view name defined for config metric. propertyName=" 
                                  + propertyName + ",propertyValue=" + propertyValue);
                    throw new RuntimeException("Wrong view name defined for config metric " + viewName);

                }

                //Some basic validation.
                if (category.equals("targetInfo") && !viewName.equals("MGMT_TARGETS")) {
                    // Target info datasets may only read MGMT_TARGETS, matched exactly.
                    eLogger.logError("Wrong view name defined for target info. propertyName=" 
                                  + propertyName + ",propertyValue=" + propertyValue);
                    throw new RuntimeException("Wrong view name defined for Target Info " + viewName);

                }


                //Some basic validation. Don't allow parameter passed in with commas in them.
                if(targetType.indexOf(",") != -1)  {
                    // parseMap allows commas, so they are refused here for targetType and
                    // datasetName, while datasetSource may hold a comma-separated list.
                    eLogger.logError("TargetType contains commas. TargetType: '" + targetType + "'");
                    throw new RuntimeException("Error targetType " + targetType + " contains commas."); 
                }

                //Some basic validation. Don't allow parameter passed in with commas in them.
                if(metricName.indexOf(",") != -1)  {
                    eLogger.logError("Metric name contains commas. MetricName = " + metricName);
                    throw new RuntimeException("Error metricName " + metricName + " contains commas."); 
                }

                List<String> viewNames = parseList(eLogger, viewName);
                // Returns null when this consumer has no targets of that type. That is replaced
                // below by an empty set, so the detail is still registered.
                Set<String> targetGuids = consumerTargets.getTargetGuids(targetType);

                //If targetType is "all", we want to process on all targets given to the extractor
                if(targetType.equals("all")) {
                    // The consumer's whole GUID set, associated targets of every type included, is
                    // passed by reference rather than copied.
                    targetGuids = allTargetIds;
                }
                if(targetGuids ==  null) {
                	targetGuids = new HashSet<String>();
                }

                MetricInfo info =  categoryMap.get(category);
                // The cache is keyed by the full property name, so the same name under another
                // consumer merges into the existing detail.
                addMetricInfoDetail(eLogger, info, metricDetailCache, propertyName, category, targetType, targetGuids, metricName, viewNames, consumer, currFreq); 

            }  // for each custom runtime param
            
        }  // for stubs


        // By this point every parameter has been parsed and checked and every association query
        // has run; no extractor is called.
        if (validateOnly) {
            eLogger.logInfo("Completed input validation.");
            return;
        }
        

        // Run the extractors
        targetCollectionInfo.setAllTargetTypes(allTargetTypes);
        
        // startTime is taken only once, so each logged time is the elapsed time since this point
        // and later figures include the earlier extractors.
        long startTime = System.currentTimeMillis();
        eLogger.logInfo("Calling TargetInfoMetricsExtractor...");
        // Order is target info, then config, then performance. All three share the EM id, dump
        // location, run start time and consumer map.
        Extractor targetInfoExtractor = new TargetInfoMetricsExtractor();
        targetInfoExtractor.extract(emId, dumpLocation, runStartTime, targetCollectionInfo, gefHelper, consumerAnalyticIdMap);
        eLogger.logInfo("TargetInfoExtractor: Time taken " + (System.currentTimeMillis() - startTime));

        eLogger.logInfo("Calling ConfigMetricsExtractor...");
        Extractor configExtractor = new ConfigMetricsExtractor();
        configExtractor.extract(emId, dumpLocation, runStartTime, confMetricInfo, gefHelper, consumerAnalyticIdMap);
        eLogger.logInfo("ConfigExtractor: Time taken " + (System.currentTimeMillis() - startTime));
        
        eLogger.logInfo("Calling PerformanceMetricsExtractor...");
        Extractor perfExtractor = new PerformanceMetricsExtractor();
        perfExtractor.extract(emId, dumpLocation, runStartTime, perfMetricInfo, gefHelper, consumerAnalyticIdMap);
        eLogger.logInfo("PerformanceMetricsExtractor: Time taken " + (System.currentTimeMillis() - startTime));
    }

    // Collapse duplicate metric Info Details into one MetricInfoDetail
    private void addMetricInfoDetail(ExtractorLogger eLogger, MetricInfo info, Map<String, MetricInfoDetail> metricDetailCache, String propertyName,  String category,
            String targetType, Set<String> targetGuids, String metricName, List<String> viewNames, String consumer, Duration freq) {

        // On the first occurrence of a property name, a detail is created with its consumer list
        // and consumer-to-target mapping and added to this bucket once. Later occurrences append
        // the consumer, even if it is already listed, to the existing detail, which stays in the
        // bucket where it was first placed.
        MetricInfoDetail detail = metricDetailCache.get(propertyName); 
        if (detail == null) {
            List<String> consumers  = new ArrayList<String>();
            consumers.add(consumer);
            detail = new MetricInfoDetail(targetType, targetGuids, metricName, viewNames, consumers, freq); 
            //add this consumer target mapping to the map in metricDetail
            detail.addConsumerTargetMapping(consumer, targetGuids);
            eLogger.logDebug("addConsumerTargetMapping " + consumer + " " + targetGuids.size());
            
            info.getMetricInfoDetail().add(detail);
            metricDetailCache.put(propertyName, detail);
            eLogger.logDebug("Added " + category + " item " + detail + " to MetricInfo.");                        
        } else {
            detail.getConsumers().add(consumer);
            Set<String> currentTargets = detail.getTargetGuids();
            // The union goes into a fresh set so that the set stored at creation, which may be a
            // consumer's own set or allTargetIds, is not changed.
            Set<String> newTargets = new HashSet<String>(currentTargets);
            newTargets.addAll(targetGuids);
            detail.setTargetGuids(newTargets);
            detail.addConsumerTargetMapping(consumer, targetGuids);
            eLogger.logDebug("addConsumerTargetMapping number of consumers " + detail.getConsumers().size());
            eLogger.logDebug("addConsumerTargetMapping " + consumer + " " + targetGuids.size());
            eLogger.logDebug("Re-used " + category + " item " + detail + " to " + info);
            
            Duration existingFreq = detail.getFrequency();
            
            // Keep the shortest frequency
            int compare = existingFreq.compareTo(freq);
            // Keeps the shorter frequency: an existing one hour compared with a new 15 minutes
            // gives a positive result, so the detail becomes 15 minutes.
            if (compare > 0) {
            	detail.setFrequency(freq);
            }
        }
    }
    
    // Common for all
    private Map<String, String> parseMap(ExtractorLogger eLogger, String s) {

        Map<String, String> ret = new HashMap<String, String>();

        // Format assumption: name1=value1|name2=value2

        String pairs[] = s.split("\\|"); // need to escape |
        for (String pair : pairs) {
            String split[] = pair.split("=", 2);
            if(split.length != 2) {
                eLogger.logError("Not a name=value pair: " + pair);
                throw new RuntimeException("Not a name=value pair: " + pair);
            }
            String key = split[0];
            String value = split[1];

            // A pair such as "units=" is rejected rather than stored with an empty value.
            if(value.equals("")) {
                eLogger.logError("Value empty for: " + pair);
                throw new RuntimeException("Value empty for: " + pair); 
            }

            //Validate: keys and values (except queries) may only contain letters, digits, commas, underscores and $
            if(!key.equals("query")) {
                // Compiled for each pair. The query key is exempt because SQL text needs spaces,
                // quotes and operators.
                Pattern p = Pattern.compile(VALID_CHARACTERS_REGEX, Pattern.CASE_INSENSITIVE);

                if(p.matcher(key).find() == true) {
                    eLogger.logError("Key contains invalid characters: " + key);
                    throw new RuntimeException("Key contains invalid characters: " + key); 
                }

                if(p.matcher(value).find() ==  true) {
                    eLogger.logError("Value contains invalid characters: " + value);
                    throw new RuntimeException("Value contains invalid characters: " + value); 
                }
            }

            // A repeated key overwrites the earlier value.
            ret.put(key, value);
        }
         
        return ret;
    }


    // Common for all
    private List<String> parseList(ExtractorLogger eLogger, String s) {


        // A single item returns a modifiable list, while several items return the fixed-size list
        // from Arrays.asList.
        if(s.indexOf(",") == -1) {
            // single item
            List<String> ret = new ArrayList<String>();
            ret.add(s);
            return ret;
        }

        // "A,B" gives [A, B] and "A,,B" is rejected. String.split drops trailing empty strings, so
        // "A,B," also gives [A, B] and passes.
        String items[] = s.split(",");
        for (String item : items) {
            if(item.equals("")) {
                eLogger.logError("Empty list item in: " + s);
                throw new RuntimeException("Empty list item in: " + s); 
            }
        }

        return Arrays.asList(items);
    }


    private Set<ExtractorInputTarget> getAssociatedTargets(ExtractorLogger eLogger, Set<String> targetIdSet, String query)
    {
        // With no input GUIDs the method returns an empty set without querying.
        Set<ExtractorInputTarget> ret =  new HashSet<ExtractorInputTarget> ();
        if (targetIdSet == null || targetIdSet.isEmpty()) {
            return ret;
        }

        StringBuilder sb = new StringBuilder();
        // The rule query is wrapped as a subquery. It must expose filter_target_guid,
        // associated_target_guid and associated_target_type columns, and its rows are kept only
        // when filter_target_guid is one of the input GUIDs.
        sb.append("select * from ("+ query + ") assocRules where assocRules.filter_target_guid ");
        sb.append("in (select /*+ cardinality(arr, 10) */ column_value from  table (cast (?  as MGMT_TARGET_GUID_ARRAY)) arr) ");

        OracleConnection conn  = null; 
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;

        try {
            // Opens its own connection, separate from the one in runExtract, and closes it in
            // finally.
            conn  = DBHelper.getDBConnection(); 
            stmt = (OraclePreparedStatement) conn.prepareStatement(sb.toString());

            int index = 1;
            if (targetIdSet != null && targetIdSet.size() > 0) {
            // All input GUIDs are bound as a single MGMT_TARGET_GUID_ARRAY collection and unnested
            // in SQL, so the statement text does not grow with the number of targets.
            stmt.setArray(index++, JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", targetIdSet.toArray(new String[0])));
            }
            rs = DBHelper.executeQuery(stmt, sb.toString(), "GET_ASSOC_RULE"); 
            while (rs.next()) {
                String id = rs.getString("associated_target_guid");
                String type = rs.getString("associated_target_type");
                ExtractorInputTarget t = new ExtractorInputTarget(type, id);
                ret.add(t);
            }
        } catch (SQLException sqle) {
            String msg = "Caught in getAssociatedTargets() " + sqle;
            eLogger.logError(msg, sqle);
            if(_gefHelper != null)
               _gefHelper.failure(msg);
            sqle.printStackTrace();
        } catch (Exception e) {
            String msg = "Error in getAssociatedTargets";
            eLogger.logError(msg, e);
            if(_gefHelper != null)
               _gefHelper.failure(msg);
            e.printStackTrace();
        } finally {
            JDBCUtil.close(stmt, rs);
            JDBCUtil.close(conn);
        }

        return ret;
    }


    /**
     * Units are matched case-insensitively in singular or plural; minutes also accept min and
     * mins. For example, "2" with "Hours" gives two hours. A non-numeric value throws
     * NumberFormatException before the unit is checked.
     */
    public static Duration parseFrequency(ExtractorLogger eLogger, String frequencyValue, String frequencyUom, GEFHelper gefHelper)
    {
        Duration ret = null;

        int value = Integer.parseInt(frequencyValue);      
        String units = frequencyUom.toLowerCase();

        if (units.equals("day") || units.equals("days")) {
           ret = Duration.ofDays(value); 
        } else if (units.equals("hour") || units.equals("hours")) {
            ret = Duration.ofHours(value); 
        } else if  ((units.equals("min") || units.equals("mins") || units.equals("minute") || units.equals("minutes"))) {
            ret = Duration.ofMinutes(value); 
        }
       
        // Any unit outside days, hours and minutes, such as seconds, leaves ret null and fails
        // here.
        if(ret ==  null) {
            eLogger.logError("Cannot parse frequency: " + frequencyValue + " unit: " + frequencyUom);
            throw new RuntimeException("Cannot parse frequency: " + frequencyValue + " unit: " + frequencyUom); 
        }

        return ret;
    }



}
