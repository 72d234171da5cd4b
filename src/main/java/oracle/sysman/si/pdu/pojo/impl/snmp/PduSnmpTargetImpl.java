/*
 * Collects inventory, configuration and status for PDU modules and their phases by combining an
 * HTTP communicator from PduHttpTargetImpl with SNMP reads through PduSnmpCommunicator. Each
 * collecting method first obtains the HTTP communicator and a fresh SNMP communicator. It then
 * finds the module count (over HTTP first, with SNMP probing as the fallback) and the first module
 * number from the HTTP driver, and walks every module and phase in that range. Raw integer
 * readings are fetched per module or phase in one request and scaled by a tenth. The status
 * methods turn the scaled values into threshold flags. Between calls the class keeps only
 * requestEnv and the HTTP helper built from it.
 */
package oracle.sysman.si.pdu.pojo.impl.snmp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.ComponentInfoConfigTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.TemplateInfoConfig;
import oracle.sysman.emInternalSDK.si.target.pdu.metrics.PduModuleConfig;
import oracle.sysman.emInternalSDK.si.target.pdu.metrics.PduModulePhaseConfig;
import oracle.sysman.emInternalSDK.si.target.pdu.metrics.PduModulePhaseStatus;
import oracle.sysman.emInternalSDK.si.target.pdu.metrics.PduModuleStatus;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.pdu.pojo.impl.PduTargetImpl;
import oracle.sysman.si.pdu.pojo.impl.PduTargetUtils;
import oracle.sysman.si.pdu.pojo.impl.http.CommonParamIds;
import oracle.sysman.si.pdu.pojo.impl.http.PduCommunicator;
import oracle.sysman.si.pdu.pojo.impl.http.PduHttpTargetImpl;

public class PduSnmpTargetImpl {

    private static final Logger LOGGER = LoggerFactory.getLogger(PduSnmpTargetImpl.class);

    /**
     * Upper bound applied only to module counts reported over HTTP; the SNMP probe in
     * getNumberOfModulesFromSnmp is not capped, so getTemplateInfoConfig can count more modules
     * than the other methods walk.
     */
    private static final int MAX_COUNT_OF_SUPPORTED_MODULES = 4;

    /**
     * Passed to both communicators and to every log call, so both protocols work against the same
     * target settings.
     */
    private final Properties requestEnv;
    private final PduHttpTargetImpl pduHttp;

    public PduSnmpTargetImpl(final Properties requestEnv) {
        this.requestEnv = requestEnv;
        this.pduHttp = new PduHttpTargetImpl(requestEnv);
    }

    /**
     * Availability check made of a single SNMP ping on the hardware release OID; any exception is
     * logged and reported as false, so callers never receive the failure itself.
     */
    public boolean getResponse() {
        try {
            final PduSnmpCommunicator snmpCommunicator = new PduSnmpCommunicator(requestEnv);
            snmpCommunicator.doSnmpPing(PduOids.getHardwareReleaseOid());
            return true;
        } catch (final Exception e) {
            PduTargetUtils.log(LOGGER, requestEnv, "PDU SNMP: getResponse failed, PDU not available, exception {0}", e);
            return false;
        }
    }

    /**
     * Builds a flat inventory in which each module entry is followed directly by its phase
     * entries, and each phase names the module id as its parent. The PDU serial number is
     * requested from the HTTP communicator again for every entry.
     */
    public List<ComponentInfoConfigTargetComponent> getComponentInfoConfigTargetComponent() throws FetchletException {
        final PduCommunicator httpCommunicator = pduHttp.getSuitableCommunicator(true);
        final PduSnmpCommunicator snmpCommunicator = new PduSnmpCommunicator(requestEnv);

        final List<ComponentInfoConfigTargetComponent> result = new ArrayList<ComponentInfoConfigTargetComponent>();

        final int numberOfModules = getNumberOfModules(httpCommunicator, snmpCommunicator);
        final int firstModuleNumber = getFirstModuleNumber(httpCommunicator);

        // Module numbers cover numberOfModules values starting at firstModuleNumber, e.g. first 1
        // and 3 modules gives 1, 2, 3; first 0 and 3 modules gives 0, 1, 2.
        for (int moduleNumber = firstModuleNumber; moduleNumber < numberOfModules + firstModuleNumber; moduleNumber++) {
            final String moduleId = PduTargetUtils.composeModuleIdentifier(moduleNumber);

            result.add(new ComponentInfoConfigTargetComponent(moduleId, null,
                                                              httpCommunicator.getParam(CommonParamIds.PDU_SERIAL_NUMBER),
                                                              null, null, null, null,
                                                              null, 0, "pdu_module",
                                                              null,
                                                              moduleNumber,
                                                              null

            ));

            final int numberOfPhases = getNumberOfPhases(httpCommunicator, snmpCommunicator, moduleNumber);
            // Phases are always numbered from 1, independent of where module numbering starts.
            for (int phaseNumber = 1; phaseNumber <= numberOfPhases; phaseNumber++) {
                result.add(new ComponentInfoConfigTargetComponent(
                        PduTargetUtils.composePhaseIdentifier(moduleNumber, phaseNumber),
                        moduleId,
                        httpCommunicator.getParam(CommonParamIds.PDU_SERIAL_NUMBER),
                        null, null,
                        null, null,
                        null, 0, "pdu_module_phase",
                        null,
                        phaseNumber,
                        null
                ));
            }
        }
        return result;
    }

    /**
     * Uses the SNMP probe count directly, skipping both the HTTP count and the four-module cap.
     */
    public TemplateInfoConfig getTemplateInfoConfig() throws FetchletException {
        final PduCommunicator httpCommunicator = pduHttp.getSuitableCommunicator(true);
        final PduSnmpCommunicator snmpCommunicator = new PduSnmpCommunicator(requestEnv);

        return PduTargetUtils.createTemplateInfoConfig(getNumberOfModulesFromSnmp(httpCommunicator, snmpCommunicator),
                                                      getFirstModuleNumber(httpCommunicator));
    }

    /**
     * Produces one config entry per module with its out-of-balance threshold, the SNMP enable flag
     * and the phase count.
     */
    public List<PduModuleConfig> getPduModuleConfig() throws FetchletException {
        final PduCommunicator httpCommunicator = pduHttp.getSuitableCommunicator(true);
        final PduSnmpCommunicator snmpCommunicator = new PduSnmpCommunicator(requestEnv);

        final List<PduModuleConfig> modules = new ArrayList<PduModuleConfig>();

        final int numberOfModules = getNumberOfModules(httpCommunicator, snmpCommunicator);
        final int firstModuleNumber = getFirstModuleNumber(httpCommunicator);

        for (int moduleNumber = firstModuleNumber; moduleNumber < numberOfModules + firstModuleNumber; moduleNumber++) {
            final List<String> oids = new ArrayList<String>();
            oids.add(PduOids.getModuleThresholdOutOfBalanceOid(moduleNumber, firstModuleNumber));
            oids.add(PduOids.getSnmpEnableOid());
            // Results come back in the order the OIDs were added: index 0 is the threshold, index
            // 1 the enable flag. The enable OID takes no module argument, so the same value is
            // read again for each module.
            final List<Integer> result = snmpCommunicator.sendRequestForInts(oids);

            // Raw readings are in tenths, e.g. 125 becomes 12.5; a null reading stays null.
            final Double outOfBalanceThreshold = divideIntByTen(result.get(0));
            final Integer snmpEnabled = result.get(1);
            final int numberOfPhases = getNumberOfPhases(httpCommunicator, snmpCommunicator, moduleNumber);
            modules.add(new PduModuleConfig(
                        PduTargetUtils.composeModuleIdentifier(moduleNumber),
                        outOfBalanceThreshold,
                        snmpEnabled,
                        numberOfPhases
            ));
        }
        return modules;
    }

    /**
     * Reads the info, prewarn and alarm thresholds of every phase in one three-OID request per
     * phase. Each OID is taken from a per-module list at index phaseNumber - 1, so phase 1 uses
     * element 0, and each list must hold at least numberOfPhases entries or get throws
     * IndexOutOfBoundsException.
     */
    public List<PduModulePhaseConfig> getPduModulePhaseConfig() throws FetchletException {
        final PduCommunicator httpCommunicator = pduHttp.getSuitableCommunicator(true);
        final PduSnmpCommunicator snmpCommunicator = new PduSnmpCommunicator(requestEnv);
        final List<PduModulePhaseConfig> phases = new ArrayList<PduModulePhaseConfig>();

        final int numberOfModules = getNumberOfModules(httpCommunicator, snmpCommunicator);
        final int firstModuleNumber = getFirstModuleNumber(httpCommunicator);

        for (int moduleNumber = firstModuleNumber; moduleNumber < numberOfModules + firstModuleNumber; moduleNumber++) {
            final int numberOfPhases = getNumberOfPhases(httpCommunicator, snmpCommunicator, moduleNumber);
            for (int phaseNumber = 1; phaseNumber <= numberOfPhases; phaseNumber++) {
                final List<String> oids = new ArrayList<String>();
                oids.add(PduOids.getModuleThresholdInfoOids(moduleNumber, firstModuleNumber).get(phaseNumber - 1));
                oids.add(PduOids.getModuleThresholdPrewarnOids(moduleNumber, firstModuleNumber).get(phaseNumber - 1));
                oids.add(PduOids.getModuleThresholdAlarmOids(moduleNumber, firstModuleNumber).get(phaseNumber - 1));
                // Positions 0, 1 and 2 of the result match the info, prewarn and alarm OIDs added
                // above.
                final List<Integer> result = snmpCommunicator.sendRequestForInts(oids);

                final Double thresholdInfo = divideIntByTen(result.get(0));
                final Double thresholdPrewarn = divideIntByTen(result.get(1));
                final Double thresholdAlarm = divideIntByTen(result.get(2));
                phases.add(new PduModulePhaseConfig(
                            PduTargetUtils.composePhaseIdentifier(moduleNumber, phaseNumber),
                            thresholdInfo,
                            thresholdPrewarn,
                            thresholdAlarm
                ));
            }
        }
        return phases;
    }

    /**
     * Reads each phase's current together with its prewarn and alarm thresholds and reports the
     * scaled current plus a severity flag.
     */
    public List<PduModulePhaseStatus> getPduModulePhaseStatus() throws FetchletException {
        final PduCommunicator httpCommunicator = pduHttp.getSuitableCommunicator(true);
        final PduSnmpCommunicator snmpCommunicator = new PduSnmpCommunicator(requestEnv);
        final List<PduModulePhaseStatus> statuses = new ArrayList<PduModulePhaseStatus>();

        final int numberOfModules = getNumberOfModules(httpCommunicator, snmpCommunicator);
        final int firstModuleNumber = getFirstModuleNumber(httpCommunicator);

        for (int moduleNumber = firstModuleNumber; moduleNumber < numberOfModules + firstModuleNumber; moduleNumber++) {
            final int numberOfPhases = getNumberOfPhases(httpCommunicator, snmpCommunicator, moduleNumber);
            for (int phaseNumber = 1; phaseNumber <= numberOfPhases; phaseNumber++) {
                final List<String> oids = new ArrayList<String>();
                oids.add(PduOids.getModuleCurrentOids(moduleNumber, firstModuleNumber).get(phaseNumber - 1));
                oids.add(PduOids.getModuleThresholdPrewarnOids(moduleNumber, firstModuleNumber).get(phaseNumber - 1));
                oids.add(PduOids.getModuleThresholdAlarmOids(moduleNumber, firstModuleNumber).get(phaseNumber - 1));
                final List<Integer> result = snmpCommunicator.sendRequestForInts(oids);

                final Double currentLevel = divideIntByTen(result.get(0));
                final Double thresholdPrewarn = divideIntByTen(result.get(1));
                final Double thresholdAlarm = divideIntByTen(result.get(2));

                Integer modulePhaseThresholdValue = null;
                // The flag is left null unless all three readings are present. Example: current
                // 12.5, prewarn 10.0, alarm 16.0 fails the alarm test and passes the prewarn test,
                // giving 1; current 20.0 with alarm 0.0 skips the alarm level and falls to the
                // prewarn test instead.
                if (currentLevel != null && thresholdPrewarn != null && thresholdAlarm != null) {
                    // 2 = alarm exceeded, 1 = prewarn exceeded, 0 = ok; a zero threshold disables its check
                    modulePhaseThresholdValue = (currentLevel > thresholdAlarm) ?
                                                (((thresholdAlarm == 0.0) ?
                                                  ((currentLevel > thresholdPrewarn) ?
                                                   ((thresholdPrewarn == 0.0) ? 0 : 1) :
                                                   0) :
                                                  2)) :
                                                (((currentLevel > thresholdPrewarn) ?
                                                  ((thresholdPrewarn == 0.0) ? 0 : 1) :
                                                  0));
                }

                statuses.add(new PduModulePhaseStatus(
                            PduTargetUtils.composePhaseIdentifier(moduleNumber, phaseNumber),
                            moduleNumber,
                            phaseNumber,
                            currentLevel,
                            modulePhaseThresholdValue
                ));
            }
        }
        return statuses;
    }

    /**
     * Reports per module how far the phase currents are apart and whether that spread exceeds the
     * module's out-of-balance threshold.
     */
    public List<PduModuleStatus> getPduModuleStatus() throws FetchletException {
        final PduCommunicator httpCommunicator = pduHttp.getSuitableCommunicator(true);
        final PduSnmpCommunicator snmpCommunicator = new PduSnmpCommunicator(requestEnv);
        final List<PduModuleStatus> statuses = new ArrayList<PduModuleStatus>();

        final int numberOfModules = getNumberOfModules(httpCommunicator, snmpCommunicator);
        final int firstModuleNumber = getFirstModuleNumber(httpCommunicator);

        for (int moduleNumber = firstModuleNumber; moduleNumber < numberOfModules + firstModuleNumber; moduleNumber++) {
            final int phasesInModule = getNumberOfPhases(httpCommunicator, snmpCommunicator, moduleNumber);
            final List<String> oids = new ArrayList<String>();
            oids.add(PduOids.getModuleThresholdOutOfBalanceOid(moduleNumber, firstModuleNumber));
            // The threshold OID goes first, then one current OID per counted phase; subList limits
            // the currents to phasesInModule entries and throws if the list is shorter.
            oids.addAll(PduOids.getModuleCurrentOids(moduleNumber, firstModuleNumber).subList(0, phasesInModule));

            final List<Integer> result = snmpCommunicator.sendRequestForInts(oids);

            final Double outOfBalanceThreshold = divideIntByTen(result.get(0));
            // This view skips the threshold at index 0, leaving only the phase currents in phase
            // order.
            final List<Integer> phaseCurrents = result.subList(1, result.size());
            // The spread is max minus min of the raw currents, then scaled, e.g. 120, 95, 110
            // gives 25 and then 2.5. The empty and null checks keep getMinMaxDiff from seeing an
            // empty list or unboxing a missing reading.
            final Double outOfBalanceAmpLevel = (phaseCurrents.isEmpty() || phaseCurrents.contains(null)) ?
                                                null : divideIntByTen(getMinMaxDiff(phaseCurrents));
            Integer outOfBalanceThresholdValue = null;

            // Example: level 2.5 against threshold 2.0 gives 1, while a threshold of 0.0 always
            // gives 0.
            if (outOfBalanceAmpLevel != null && outOfBalanceThreshold != null) {
                // 1 when the phase imbalance exceeds a non-zero threshold, otherwise 0
                outOfBalanceThresholdValue = (outOfBalanceAmpLevel > outOfBalanceThreshold) ? ((outOfBalanceThreshold == 0.0) ? 0 : 1) : 0;
            }

            statuses.add(new PduModuleStatus(
                        PduTargetUtils.composeModuleIdentifier(moduleNumber),
                        moduleNumber,
                        outOfBalanceAmpLevel,
                        outOfBalanceThresholdValue
            ));
        }
        return statuses;
    }

    /**
     * Trusts a positive HTTP count and caps it, e.g. 6 becomes 4. A zero or negative count, or a
     * FetchletException from HTTP, falls back to the SNMP probe. Other exception types propagate
     * to the caller.
     */
    private static int getNumberOfModules(final PduCommunicator httpCommunicator,
                                          final PduSnmpCommunicator snmpCommunicator) throws FetchletException {
        try {
            final int numberOfModules = httpCommunicator.getNumberOfModules();
            if (numberOfModules > 0) {
                return (numberOfModules > MAX_COUNT_OF_SUPPORTED_MODULES) ? MAX_COUNT_OF_SUPPORTED_MODULES : numberOfModules;
            }
        } catch (final FetchletException e) {
            PduTargetUtils.log(LOGGER, httpCommunicator.getRequestEnv(),
                               "PDU SNMP: Cannot get number of modules from HTTP, fallback to SNMP, exception {0}", e);
        }
        return getNumberOfModulesFromSnmp(httpCommunicator, snmpCommunicator);
    }

    /**
     * Probes modules one after another from firstModuleNumber by reading the first phase current
     * OID of each. Consecutive successes are counted, so the result is 0 when the first module
     * fails, and modules after the first failing one are never counted.
     */
    private static int getNumberOfModulesFromSnmp(final PduCommunicator httpCommunicator, final PduSnmpCommunicator snmpCommunicator) {
        int numberOfModules = 0;
        final int firstModuleNumber = getFirstModuleNumber(httpCommunicator);
        int moduleNumber = firstModuleNumber;
        // The loop ends only when a query throws FetchletException; that failure is treated as the
        // end of the module range rather than as an error.
        while (true) {
            final List<String> oids = Collections.singletonList(PduOids.getModuleCurrentOids(moduleNumber, firstModuleNumber).get(0));
            try {
                snmpCommunicator.query(oids, false, true);
                numberOfModules++;
                moduleNumber++;
            } catch (final FetchletException ex) {
                PduTargetUtils.log(LOGGER, httpCommunicator.getRequestEnv(),
                                   "PDU SNMP: Module {0} is not available for the PDU, exception {1}", moduleNumber, ex);
                break;
            }
        }
        return numberOfModules;
    }

    /**
     * Follows the same HTTP-then-SNMP order as getNumberOfModules, but a positive HTTP value is
     * returned without any cap.
     */
    private static int getNumberOfPhases(final PduCommunicator httpCommunicator,
                                         final PduSnmpCommunicator snmpCommunicator,
                                         final int moduleNumber) throws FetchletException {
        try {
            final int numberOfPhases = httpCommunicator.getNumberOfPhases(moduleNumber);
            if (numberOfPhases > 0) {
                return numberOfPhases;
            }
        } catch (final FetchletException e) {
            PduTargetUtils.log(LOGGER, httpCommunicator.getRequestEnv(),
                               "PDU SNMP: Cannot get number of phases for module {0} from HTTP, fallback to SNMP, exception {1}",
                               moduleNumber, e);
        }
        return getNumberOfPhasesFromSnmp(httpCommunicator, snmpCommunicator, moduleNumber);
    }

    /**
     * Tries each current OID of the module in list order and stops at the first failing query. The
     * count therefore ranges from 0 to the list size and covers only the leading run of readable
     * phases.
     */
    private static int getNumberOfPhasesFromSnmp(final PduCommunicator httpCommunicator,
                                                 final PduSnmpCommunicator snmpCommunicator,
                                                 final int moduleNumber) {
        int numberOfPhases = 0;
        final int firstModuleNumber = getFirstModuleNumber(httpCommunicator);
        final List<String> oids = PduOids.getModuleCurrentOids(moduleNumber, firstModuleNumber);

        for (final String oid : oids) {
            final List<String> oidsPhase = Collections.singletonList(oid);
            try {
                snmpCommunicator.query(oidsPhase, false, true);
                numberOfPhases++;
            } catch (final FetchletException ex) {
                PduTargetUtils.log(LOGGER, httpCommunicator.getRequestEnv(),
                                   "PDU SNMP: Phase {0} for module {1} is not available for the PDU, exception {2}",
                                   numberOfPhases + 1, moduleNumber, ex);
                break;
            }
        }
        return numberOfPhases;
    }

    /**
     * The numbering origin comes from the HTTP communicator's driver. The same value is passed to
     * every PduOids lookup so module numbers and OIDs match.
     */
    private static int getFirstModuleNumber(final PduCommunicator httpCommunicator) {
        return httpCommunicator.getDriver().getFirstModuleNumber();
    }

    /**
     * Returns the spread between the largest and smallest value, e.g. [120, 95, 110] gives 25 and
     * a single value gives 0. Callers must pass a non-empty list without nulls: an empty list
     * would return Integer.MIN_VALUE - Integer.MAX_VALUE, and a null element would fail on
     * unboxing.
     */
    private static int getMinMaxDiff(final List<Integer> values) {
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (final Integer value : values) {
            if (value < min) {
                min = value;
            }
            if (value > max) {
                max = value;
            }
        }
        return max - min;
    }

    /**
     * Converts a reading in tenths to its real value, e.g. 37 becomes 3.7. Null is kept so that a
     * missing reading turns the flags computed from it into null.
     */
    private static Double divideIntByTen(final Integer value) {
        if (value == null) {
            return null;
        }
        return value.doubleValue()/10.0;
    }
}
