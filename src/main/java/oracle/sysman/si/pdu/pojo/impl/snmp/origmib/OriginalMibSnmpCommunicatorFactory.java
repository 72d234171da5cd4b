/*
 * Creates SNMP communicators for PDUs using the original MIB and registers one loader per
 * parameter ID; most loaders turn a module and phase context into OID queries through
 * PduOriginalOids. Module and phase counts are found by probing current OIDs one at a time until a
 * query fails. The threshold and current loaders first check that the module lies in a window of
 * four modules starting at the driver's first module number. They then send the OIDs they need in
 * one request and divide each raw integer by 10. Outside that window they return null or an empty
 * map.
 */
package oracle.sysman.si.pdu.pojo.impl.snmp.origmib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.pdu.pojo.fwk.PduCommunicatorFactory;
import oracle.sysman.si.pdu.pojo.fwk.PduDriver;
import oracle.sysman.si.pdu.pojo.fwk.params.ModulePhaseNumber;
import oracle.sysman.si.pdu.pojo.fwk.params.ParamLoadersRegistry;
import oracle.sysman.si.pdu.pojo.fwk.snmp.PduSnmpCommunicator;
import oracle.sysman.si.pdu.pojo.fwk.snmp.PduSnmpExec;
import oracle.sysman.si.pdu.pojo.fwk.snmp.SimpleOidParamLoader;
import oracle.sysman.si.pdu.pojo.impl.PduParamIds;
import oracle.sysman.si.pdu.pojo.impl.PduTargetUtils;

public class OriginalMibSnmpCommunicatorFactory implements PduCommunicatorFactory<PduSnmpCommunicator> {
    private static final Logger LOGGER = LoggerFactory.getLogger(OriginalMibSnmpCommunicatorFactory.class);

    /**
     * Size of the module window, counted from the driver's first module number, used by the phase,
     * threshold and current loaders; the module count loader is not bounded by it.
     */
    public static final int MAX_COUNT_OF_SUPPORTED_MODULES = 4;

    @Override
    public PduSnmpCommunicator createCommunicator(PduDriver driver) throws FetchletException {
        // Builds a fresh communicator on each call, bound to the given driver.
        return new PduSnmpCommunicator(driver);
    }

    @Override
    public Class<PduSnmpCommunicator> getCommunicatorClass() {
        return PduSnmpCommunicator.class;
    }

    /**
     * Registers ParamLoaders associated with such {@link PduSnmpCommunicator}.
     */
    @Override
    public void registerParamLoaders(ParamLoadersRegistry registry) {
        // Probes each module by asking only for its first phase current OID. The loop ends at the
        // first query that throws FetchletException, so the result is the run of consecutive
        // answering modules. Example: first module 1, modules 1 and 2 answer, 3 fails, result 2.
        registry.register(PduParamIds.NUMBER_OF_MODULES, new AbstractOriginalMibParamLoader<Integer>() {
            @Override
            public Integer getParamValue(PduSnmpCommunicator communicator, ModulePhaseNumber context)
                    throws FetchletException {
                int numberOfModules = 0;

                // note module number x is getted and x+1 is tried. In case module x+1 is not available
                // returned is x (i.e. numberOfModules)
                int firstModuleNumber = communicator.getDriver().getFirstModuleNumber();
                int moduleNumber = firstModuleNumber;
                while (true) {
                    // get(0) requires the module's current OID list to be non-empty.
                    List<String> oids = Collections.singletonList(
                            PduOriginalOids.getModuleCurrentOids(moduleNumber, firstModuleNumber).get(0));
                    try {
                        communicator.getSnmpExec().query(oids, false, true);
                        numberOfModules++;
                        moduleNumber++;
                    } catch (FetchletException ex) {
                        PduTargetUtils.log(LOGGER, communicator.getRequestEnv(),
                                "PDU SNMP: Module {0} is not available for the PDU, exception {1}",
                                moduleNumber, ex);
                        break;
                    }
                }
                return numberOfModules;
            }
        });

        // Counts how many of the context module's phase current OIDs answer, in list order,
        // stopping at the first failure, so a gap hides any later phase. Example: phases 1, 2, 3
        // where phase 2 fails give 1.
        registry.register(PduParamIds.NUMBER_OF_PHASES, new AbstractOriginalMibParamLoader<Integer>() {
            @Override
            public Integer getParamValue(PduSnmpCommunicator communicator, ModulePhaseNumber context)
                    throws FetchletException {
                int firstModuleNumber = communicator.getDriver().getFirstModuleNumber();
                // phases test valid only for the first MAX_COUNT_OF_SUPPORTED_MODULES modules.
                if (isModuleNumberInSupportedRange(context.getModuleNumber(), firstModuleNumber)) {
                    int numberOfPhases = 0;

                    // note phase number y is getted and y+1 is tried. In case phase y+1 is not available returned is y (i.e. numberOfPhases)
                    List<String> oids =
                            PduOriginalOids.getModuleCurrentOids(context.getModuleNumber(), firstModuleNumber);
                    for (String oid : oids) {
                        List<String> oidsPhase = Collections.singletonList(oid);
                        try {
                            communicator.getSnmpExec().query(oidsPhase, false, true);
                            numberOfPhases++;
                        } catch (FetchletException ex) {
                            PduTargetUtils.log(LOGGER, communicator.getRequestEnv(),
                                    "PDU SNMP: Phase {0} for module {1} is not available for the PDU, exception {2}",
                                    numberOfPhases + 1, context.getModuleNumber(), ex);
                            break;
                        }
                    }
                    return numberOfPhases;
                }
                // 0 when module number is outside the supported range
                return 0;
            }
        });

        // Reads one fixed OID with no module or phase context; the converter turns the query's
        // collection result into an Integer.
        registry.register(PduParamIds.SNMP_ENABLED,
                new SimpleOidParamLoader<>(PduOriginalOids.getSnmpEnableOid(),
                        OriginalMibSnmpCommunicatorFactory.class,
                        PduSnmpExec.CollectionValueToInteger.INSTANCE));

        // Returns the module's out-of-balance threshold divided by 10 (a raw 250 gives 25.0), or
        // null, not an empty value, when the module is outside the window.
        registry.register(PduParamIds.OOB_CURRENT_THRESHOLD, new AbstractOriginalMibParamLoader<Double>() {
            @Override
            public Double getParamValue(PduSnmpCommunicator communicator, ModulePhaseNumber context)
                    throws FetchletException {
                int firstModuleNumber = communicator.getDriver().getFirstModuleNumber();

                if (isModuleNumberInSupportedRange(context.getModuleNumber(), firstModuleNumber)) {
                    String oid = PduOriginalOids.getModuleThresholdOutOfBalanceOid(context.getModuleNumber(),
                            firstModuleNumber);
                    Integer result = communicator.getSnmpExec().sendRequestForInt(oid);
                    return PduSnmpCommunicator.safeDivideInt(result, 10);
                }

                return null;
            }
        });

        // Here the context phase number is used as a count: the first that many current OIDs are
        // read, so it must not exceed the list size or subList throws.
        registry.register(PduParamIds.MODULE_CURRENT_STATUS,
                new AbstractOriginalMibParamLoader<Map<String, Double>>() {
                    @Override
                    public Map<String, Double> getParamValue(PduSnmpCommunicator communicator,
                                                             ModulePhaseNumber context)
                            throws FetchletException {
                        int firstModuleNumber = communicator.getDriver().getFirstModuleNumber();

                        Map<String, Double> result = new HashMap<>();
                        if (isModuleNumberInSupportedRange(context.getModuleNumber(), firstModuleNumber)) {

                            List<String> oids = new ArrayList<>();

                            // The threshold goes first so it lands at index 0 of intResult, with
                            // phase currents from index 1; the code reads results by position, in
                            // request order.
                            oids.add(PduOriginalOids.getModuleThresholdOutOfBalanceOid(
                                    context.getModuleNumber(), firstModuleNumber));
                            oids.addAll(PduOriginalOids.getModuleCurrentOids(context.getModuleNumber(),
                                    firstModuleNumber)
                                    .subList(0, context.getPhaseNumber()));

                            List<Integer> intResult = communicator.getSnmpExec().sendRequestForInts(oids);

                            Double outOfBalanceThreshold =
                                    PduSnmpCommunicator.safeDivideInt(intResult.get(0), 10);
                            // Imbalance is the spread between the highest and lowest phase
                            // current; example: 160, 140, 150 give 20, then 2.0. No phase
                            // currents, or a missing one, give no value.
                            List<Integer> phaseCurrents = intResult.subList(1, intResult.size());
                            Double outOfBalanceAmpLevel =
                                    (phaseCurrents.isEmpty() || phaseCurrents.contains(null)) ? null :
                                    PduSnmpCommunicator.safeDivideInt(
                                            PduSnmpCommunicator.getMinMaxDiff(phaseCurrents), 10);

                            // Either value may be null, which HashMap stores; outside the window
                            // the map stays empty.
                            result.put("OOB_CURRENT_THRESHOLD", outOfBalanceThreshold);
                            result.put("OOB_CURRENT_STATUS", outOfBalanceAmpLevel);
                        }

                        return result;
                    }
                });

        // Unlike the module status loader, the phase number here is a one-based index: phase 1
        // selects element 0 of each list, and phase 0 would make get throw.
        registry.register(PduParamIds.CURRENT_LEVEL_THRESHOLDS,
                new AbstractOriginalMibParamLoader<Map<String, Double>>() {
            @Override
            public Map<String, Double> getParamValue(PduSnmpCommunicator communicator,
                                                     ModulePhaseNumber context)
                    throws FetchletException {
                int firstModuleNumber = communicator.getDriver().getFirstModuleNumber();

                Map<String, Double> result = new HashMap<>();
                if (isModuleNumberInSupportedRange(context.getModuleNumber(), firstModuleNumber)) {
                    List<String> oids = new ArrayList<>();

                    oids.add(PduOriginalOids.getModuleThresholdInfoOids(context.getModuleNumber(),
                                    firstModuleNumber)
                            .get(context.getPhaseNumber() - 1));
                    oids.add(PduOriginalOids.getModuleThresholdPrewarnOids(context.getModuleNumber(),
                                    firstModuleNumber)
                            .get(context.getPhaseNumber() - 1));
                    oids.add(PduOriginalOids.getModuleThresholdAlarmOids(context.getModuleNumber(),
                                    firstModuleNumber)
                            .get(context.getPhaseNumber() - 1));

                    // One request carries all three OIDs; result indexes 0, 1 and 2 are info,
                    // prewarn and alarm, in the order they were added.
                    List<Integer> intResult = communicator.getSnmpExec().sendRequestForInts(oids);

                    // Each raw value goes through safeDivideInt by 10, e.g. 160 gives 16.0.
                    Double thresholdInfo = PduSnmpCommunicator.safeDivideInt(intResult.get(0), 10);
                    Double thresholdPrewarn = PduSnmpCommunicator.safeDivideInt(intResult.get(1), 10);
                    Double thresholdAlarm = PduSnmpCommunicator.safeDivideInt(intResult.get(2), 10);

                    result.put("INFO_LEVEL_THRESHOLD", thresholdInfo);
                    result.put("WARN_LEVEL_THRESHOLD", thresholdPrewarn);
                    result.put("ALARM_LEVEL_THRESHOLD", thresholdAlarm);
                }

                return result;
            }
        });

        // Same shape as the thresholds loader, but the info threshold is replaced by the phase's
        // own current, so the reading comes back with its warning and alarm limits in one request.
        registry.register(PduParamIds.MODULE_PHASE_CURRENT_STATUS,
                new AbstractOriginalMibParamLoader<Map<String, Double>>() {
                    @Override
                    public Map<String, Double> getParamValue(PduSnmpCommunicator communicator,
                                                             ModulePhaseNumber context)
                            throws FetchletException {
                        int firstModuleNumber = communicator.getDriver().getFirstModuleNumber();

                        Map<String, Double> result = new HashMap<>();
                        if (isModuleNumberInSupportedRange(context.getModuleNumber(), firstModuleNumber)) {
                            List<String> oids = new ArrayList<>();

                            oids.add(PduOriginalOids.getModuleCurrentOids(context.getModuleNumber(),
                                    firstModuleNumber)
                                    .get(context.getPhaseNumber() - 1));
                            oids.add(PduOriginalOids.getModuleThresholdPrewarnOids(context.getModuleNumber(),
                                            firstModuleNumber)
                                    .get(context.getPhaseNumber() - 1));
                            oids.add(PduOriginalOids.getModuleThresholdAlarmOids(context.getModuleNumber(),
                                            firstModuleNumber)
                                    .get(context.getPhaseNumber() - 1));

                            List<Integer> intResult = communicator.getSnmpExec().sendRequestForInts(oids);

                            Double currentLevel = PduSnmpCommunicator.safeDivideInt(intResult.get(0), 10);
                            Double thresholdPrewarn = PduSnmpCommunicator.safeDivideInt(intResult.get(1), 10);
                            Double thresholdAlarm = PduSnmpCommunicator.safeDivideInt(intResult.get(2), 10);

                            // Warning and alarm keys share their names with the thresholds
                            // loader's map.
                            result.put("MODULE_PHASE_CURRENT_STATUS", currentLevel);
                            result.put("WARN_LEVEL_THRESHOLD", thresholdPrewarn);
                            result.put("ALARM_LEVEL_THRESHOLD", thresholdAlarm);
                        }

                        return result;
                    }
                });
    }

    /**
     * Checks the offset from the first module, not the raw number: with first module 1, modules 1
     * to 4 pass and 0 or 5 fail.
     */
    private static boolean isModuleNumberInSupportedRange(int moduleNumber, int firstModuleNumber) {
        return moduleNumber - firstModuleNumber >= 0 &&
                moduleNumber - firstModuleNumber < MAX_COUNT_OF_SUPPORTED_MODULES;
    }
}
