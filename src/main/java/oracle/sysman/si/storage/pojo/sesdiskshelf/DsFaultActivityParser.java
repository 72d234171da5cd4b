/*
 * Turns the text of a Solaris fmadm faulty report into FMAFaultActivity records. parseFaultOutput
 * checks that the OS release is 5.10 or 5.11 and hands the text to fmaParserForSolaris. That
 * method walks the text line by line and uses the first field of each line, together with the
 * current section heading, to pick the FmaData field a value belongs to, emitting a record each
 * time one ends. When a record lacks resource status or location, or runs on 5.10 where certainty
 * is needed, fmdump output for its event id is fetched once through the FmdumpExecutor and
 * searched with regular expressions. Quoted FRU names, locations and resources are unwrapped by
 * removeDoubleQuotes.
 */
package oracle.sysman.si.storage.pojo.sesdiskshelf;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.si.target.host.metrics.FMAFaultActivity;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.osutils.SolarisOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;

public class DsFaultActivityParser {
    static Logger logger = LoggerFactory.getLogger(DsFaultActivityParser.class);

    /**
     * Matches a fault header: a date group made of a word, a day number and either a time with
     * colons or a bare number, then the event id, the message id and a severity word (or a run of
     * blanks when the severity column is empty), with trailing whitespace required. For example
     * "Abc 7 12:00:00 ev-1 msg-1 Major " gives date "Abc 7 12:00:00", event "ev-1", msg "msg-1"
     * and severity "Major".
     */
    private static final Pattern FAULT_REGEX1 = Pattern.compile("(?<date>[a-zA-Z]+\\s+\\d+\\s"
            + "+(([\\d:]+)|(\\d+)))\\s+(?<event>[a-zA-Z0-9-]+)\\s+(?<msg>[a-zA-Z0-9-]+)\\s+"
            + "(?<severity>([a-zA-Z]+)|(\\s+))\\s+");

    /**
     * Finds the first "Problem in:" line of fmdump output; since . stops at a line end, value is
     * the rest of that line, and a match needs whitespace after it, such as the line break.
     */
    private static final Pattern FAULT_REGEX2 = Pattern.compile("(?<key>\\s*(Problem in:))\\s+(?<value>(.*))\\s+");

    /**
     * Same shape as FAULT_REGEX2, for the first "Location:" line of fmdump output.
     */
    private static final Pattern FAULT_REGEX3 = Pattern.compile("(?<key>\\s*(Location:))\\s+(?<value>(.*))\\s+");

    /**
     * Finds the first percentage followed by whitespace in fmdump output, so "  100%  some.class"
     * gives certainty "  100%", which the caller trims to "100%".
     */
    private static final Pattern FAULT_REGEX4 = Pattern.compile("(?<certainty>\\s*(\\d+%))\\s+(?<class>(.*))\\s+");

    /**
     * A string that starts and ends with a double quote; group 1 is what lies between, so the
     * quoted value "abc" yields abc.
     */
    private static final Pattern QUOTES_REGEX = Pattern.compile("^\"(.*)\"$");

    /**
     * A string that opens with a double quote and holds no other quote; group 1 is the rest, so a
     * value of one quote followed by abc yields abc.
     */
    private static final Pattern ONE_QUOTE_REGEX = Pattern.compile("^\"([^\"]*)$");

    /**
     * Keys are compared, ignoring case, with the trimmed first field of a tokenized line; the
     * *_DATA names below are section headings that stand alone on a line and steer how later
     * key/value lines are read.
     */
    private static final String PROBLEM_STATUS_FIELD = "Problem Status";

    private static final String DIAG_ENGINE_FIELD = "Diag Engine";

    private static final String FAULT_CLASS_FIELD = "Fault Class";

    private static final String PROBLEM_CLASS_FIELD = "Problem class";

    private static final String CERTAINTY_FIELD = "Certainty";

    private static final String AFFECTS_FIELD = "Affects";

    private static final String STATUS_FIELD = "Status";

    /**
     * While the state is System or Chassis, key/value lines are skipped entirely.
     */
    private static final String SYSTEM_DATA = "System";

    private static final String CHASSIS_DATA = "Chassis";

    private static final String RESOURCE_DATA = "Resource";

    private static final String FRU_DATA = "FRU";

    private static final String SUSPECT_DATA = "Suspect";

    private static final String MANUFACTURER_FIELD = "Manufacturer";

    private static final String NAME_FIELD = "Name";

    private static final String LOCATION_FIELD = "Location";

    private static final String FMRI_FIELD = "FMRI";

    private static final String PART_NUMBER_FIELD = "Part_Number";

    private static final String REVISION_FIELD = "Revision";

    private static final String SERIAL_NUMBER_FIELD = "Serial_Number";

    private static final String DESCRIPTION_FIELD = "Description";

    private static final String RESPONSE_FIELD = "Response";

    private static final String IMPACT_FIELD = "Impact";

    private static final String ACTION_FIELD = "Action";

    /**
     * Source of fmdump output for records that need it; fixed at construction.
     */
    private final FmdumpExecutor fmdumpExecutor;

    /**
     * Returns fmdump output for an event. fmaParserForSolaris passes its previous result back in
     * as the cache, so an implementation that honours the cache runs fmdump at most once per
     * record.
     */
    public interface FmdumpExecutor {
        String execOrReturnFmdump(String fmdumpOutputCached, Properties requestEnv, String eventId)
                throws FetchletException;
    }

    /**
     * Runs /usr/sbin/fmdump -v -u with the event id through Exec only when no cached output is
     * passed.
     */
    public static class RealFmdumpExecutor implements FmdumpExecutor {
        @Override
        public String execOrReturnFmdump(String fmdumpOutputCached, Properties requestEnv, String eventId)
                throws FetchletException {
            return fmdumpOutputCached != null
                    ? fmdumpOutputCached
                    : Exec.exec(requestEnv, "/usr/sbin/fmdump -v -u " + eventId);
        }
    }

    /**
     * Uses the executor that runs fmdump on the host.
     */
    public DsFaultActivityParser() {
        this.fmdumpExecutor = new RealFmdumpExecutor();
    }

    /**
     * Lets callers supply fmdump output from another source.
     */
    public DsFaultActivityParser(FmdumpExecutor fmdumpExecutor) {
        this.fmdumpExecutor = fmdumpExecutor;
    }

    /**
     * Reads the OS release from the request environment and parses with it.
     */
    public List<FMAFaultActivity> parseFaultOutput(String execResult, java.util.Properties requestEnv)
            throws FetchletException {
        String solarisVersion = SolarisOperatingSystemUtils.getOsRelease(requestEnv);
        return parseFaultOutput(execResult, solarisVersion, requestEnv);
    }

    /**
     * Accepts only releases 5.10 and 5.11; any other value, null included, throws an
     * INTERNAL_EXCEPTION FetchletException before any parsing.
     */
    public List<FMAFaultActivity> parseFaultOutput(String execResult, String solarisVersion, Properties requestEnv)
            throws FetchletException {

        List<FMAFaultActivity> faultList = null;

        if (!(("5.11").equals(solarisVersion) || ("5.10").equals(solarisVersion))) {
            throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                    "FMA parser not supported for this platform");
        }

        faultList = fmaParserForSolaris(execResult, requestEnv, solarisVersion);

        return faultList;

    }

    /**
     * Parses fmadm faulty output into fault records. Empty fields are ignored.
     * Where the output lacks the resource status or location, fmdump is consulted
     * for "Problem in" and "Location"; on Solaris 10 it also supplies the certainty.
     *
     * @throws FetchletException
     */
    private List<FMAFaultActivity> fmaParserForSolaris(String result, Properties requestEnv, String version)
            throws FetchletException {

        // Accumulates the record being read; replaced with a fresh one after each record is
        // emitted.
        FmaData data = new FmaData();

        List<FMAFaultActivity> faultList = new ArrayList<>();

        // The separator is a colon with whitespace on both sides, so a line like "Status :
        // faulted" gives key Status and value faulted, while a heading or continuation line is a
        // single field.
        MultiLineTokenizer tokenizer = new MultiLineTokenizer(result, "\\s+:\\s+");

        // Parser state: the last section heading or multi-line key seen, or null after a blank
        // line or a finished record; it decides where Status, Name, Location and continuation
        // lines go.
        String previousFirstField = null;

        while (tokenizer.hasNext()) {
            MultiLineTokenizer.TokenizedLine tl = tokenizer.next();

            // Taken before a heading line can replace the state, so that a heading right after
            // Action text still ends the record.
            boolean afterAction = ACTION_FIELD.equalsIgnoreCase(previousFirstField);

            // Every line is processed except a lone blank field; right after Action even blank
            // lines are processed so they can end the record below.
            if (ACTION_FIELD.equalsIgnoreCase(previousFirstField) || tl.getNumberOfFields() != 1
                    || !tl.getField(1).trim().isEmpty()) {

                // A Status line inside a Chassis section switches the state to Description, so no
                // key/value case stores its value and later single-field lines are appended to the
                // description.
                previousFirstField = (CHASSIS_DATA.equalsIgnoreCase(previousFirstField)
                        && STATUS_FIELD.equalsIgnoreCase(tl.getField(1).trim())) ? DESCRIPTION_FIELD
                                : previousFirstField;

                // The whole first field must match the header pattern; then every field is
                // searched and the last one that matches sets time, event id, message id and
                // severity.
                if (tl.getField(1).matches(FAULT_REGEX1.pattern())) {
                    for (String str : tl.getFields()) {
                        String value = str;
                        Matcher m1 = FAULT_REGEX1.matcher(value);
                        if (m1.find()) {
                            data.time = m1.group("date");
                            data.eventId = m1.group("event");
                            data.msgId = m1.group("msg");
                            data.severity = m1.group("severity");
                        }
                    }
                } else if ((tl.getNumberOfFields() == 2 && !SYSTEM_DATA.equalsIgnoreCase(previousFirstField)
                        && !CHASSIS_DATA.equalsIgnoreCase(previousFirstField))) {
                    if (PROBLEM_STATUS_FIELD.equalsIgnoreCase(tl.getField(1).trim())) {
                        data.problemStatus = tl.getField(2).trim();
                    } else if (DIAG_ENGINE_FIELD.equalsIgnoreCase(tl.getField(1).trim())) {
                        data.diagEngine = tl.getField(2).trim();
                    } else if (data.faultClass == null && FAULT_CLASS_FIELD.equalsIgnoreCase(tl.getField(1).trim())) {
                        data.faultClass = tl.getField(2).trim();
                    } else if (data.faultClass == null && PROBLEM_CLASS_FIELD.equalsIgnoreCase(tl.getField(1).trim())) {
                        data.faultClass = tl.getField(2).trim();
                    } else if (CERTAINTY_FIELD.equalsIgnoreCase(tl.getField(1).trim())) {
                        data.certainty = tl.getField(2).trim();
                    } else if (AFFECTS_FIELD.equalsIgnoreCase(tl.getField(1).trim())) {
                        data.affects = tl.getField(2).trim();
                        previousFirstField = AFFECTS_FIELD;
                    } else if ((AFFECTS_FIELD.equalsIgnoreCase(previousFirstField)
                            || CHASSIS_DATA.equalsIgnoreCase(previousFirstField))
                            && STATUS_FIELD.equalsIgnoreCase(tl.getField(1).trim())) {
                        data.suspectStatus = tl.getField(2).trim();
                    } else if (RESOURCE_DATA.equalsIgnoreCase(previousFirstField)
                            && STATUS_FIELD.equalsIgnoreCase(tl.getField(1).trim())) {
                        data.fruResourceStatus = tl.getField(2).trim();
                    } else if (data.fruName == null
                            && ((FRU_DATA.equalsIgnoreCase(previousFirstField)
                                    && NAME_FIELD.equalsIgnoreCase(tl.getField(1).trim()))
                                    || FRU_DATA.equalsIgnoreCase(tl.getField(1).trim()))) {
                        data.fruName = removeDoubleQuotes(tl.getField(2).trim());
                        previousFirstField = FRU_DATA;
                    } else if (MANUFACTURER_FIELD.equalsIgnoreCase(tl.getField(1).trim())) {
                        data.fruManufacturer = tl.getField(2).trim();
                        previousFirstField = FRU_DATA;
                    } else if (PART_NUMBER_FIELD.equalsIgnoreCase(tl.getField(1).trim())) {
                        data.fruPartNo = tl.getField(2).trim();
                    } else if (FRU_DATA.equalsIgnoreCase(previousFirstField)
                            && LOCATION_FIELD.equalsIgnoreCase(tl.getField(1).trim())) {
                        data.fruLocation = removeDoubleQuotes(tl.getField(2).trim());
                    } else if (RESOURCE_DATA.equalsIgnoreCase(previousFirstField)
                            && FMRI_FIELD.equalsIgnoreCase(tl.getField(1).trim())) {
                        data.fruResource = removeDoubleQuotes(tl.getField(2).trim());
                    } else if (data.fruResource == null && RESOURCE_DATA.equalsIgnoreCase(previousFirstField)
                            && NAME_FIELD.equalsIgnoreCase(tl.getField(1).trim())) {
                        data.fruResource = removeDoubleQuotes(tl.getField(2).trim());
                    } else if (REVISION_FIELD.equalsIgnoreCase(tl.getField(1).trim())) {
                        data.fruRevision = tl.getField(2).trim();
                    } else if (SERIAL_NUMBER_FIELD.equalsIgnoreCase(tl.getField(1).trim())) {
                        data.fruSerialNo = tl.getField(2).trim();
                    } else if (DESCRIPTION_FIELD.equalsIgnoreCase(tl.getField(1).trim())) {
                        data.description.append(tl.getField(2).trim());
                        previousFirstField = DESCRIPTION_FIELD;
                    } else if (RESPONSE_FIELD.equalsIgnoreCase(tl.getField(1).trim())) {
                        data.response.append(tl.getField(2).trim());
                        previousFirstField = RESPONSE_FIELD;
                    } else if (IMPACT_FIELD.equalsIgnoreCase(tl.getField(1).trim())) {
                        data.impact.append(tl.getField(2).trim());
                        previousFirstField = IMPACT_FIELD;
                    } else if (ACTION_FIELD.equalsIgnoreCase(tl.getField(1).trim())) {
                        data.action.append(tl.getField(2).trim());
                        previousFirstField = ACTION_FIELD;
                    }
                } else if (tl.getNumberOfFields() == 1) {
                    // A line containing Suspect anywhere (case-sensitive) counts as a heading; the
                    // other headings must match the whole trimmed line, ignoring case.
                    if ((SYSTEM_DATA.equalsIgnoreCase(tl.getField(1).trim()))
                            || (tl.getField(1).trim().contains(SUSPECT_DATA))
                            || (FRU_DATA.equalsIgnoreCase(tl.getField(1).trim()))
                            || (CHASSIS_DATA.equalsIgnoreCase(tl.getField(1).trim()))
                            || (RESOURCE_DATA.equalsIgnoreCase(tl.getField(1).trim()))) {
                        previousFirstField = tl.getField(1).trim();
                    }

                    if (DESCRIPTION_FIELD.equalsIgnoreCase(previousFirstField)
                            && !tl.getField(1).trim().isEmpty()) {
                        data.description.append(" " + tl.getField(1).trim());
                    } else if (RESPONSE_FIELD.equalsIgnoreCase(previousFirstField)
                            && !tl.getField(1).trim().isEmpty()) {
                        data.response.append(" " + tl.getField(1).trim());
                    } else if (IMPACT_FIELD.equalsIgnoreCase(previousFirstField)
                            && !tl.getField(1).trim().isEmpty()) {
                        data.impact.append(" " + tl.getField(1).trim());
                    } else if (ACTION_FIELD.equalsIgnoreCase(previousFirstField)
                            && !tl.getField(1).trim().isEmpty()) {
                        data.action.append(" " + tl.getField(1).trim());
                    }

                    // On Solaris 10 the suspect status follows the Affects line on a line of its own
                    if (AFFECTS_FIELD.equalsIgnoreCase(previousFirstField) && "5.10".equals(version)) {
                        // Each such line overwrites the last until a blank line or a heading
                        // changes the state.
                        data.suspectStatus = tl.getField(1).trim();
                    }
                }
            } else {
                // A blank line outside an Action block ends the current section
                previousFirstField = null;
            }

            // Fault record has ended. At the end of the output a blank line ends the record only
            // when a header has been read.
            if ((afterAction && tl.getNumberOfFields() == 1
                    && (tl.getField(1).contains(SUSPECT_DATA) || tl.getField(1).matches("\\s*")))
                    || (!tokenizer.hasNext() && (!tl.getField(1).trim().isEmpty() || data.eventId != null))) {
                // Per-record fmdump cache: the first lookup below runs fmdump and later ones in
                // this record reuse its text.
                String fmdumpOutput = null;
                // A missing resource status, not a missing resource, triggers this lookup, and a
                // Problem in value found there replaces any resource already parsed.
                if (data.fruResourceStatus == null) {
                    fmdumpOutput = fmdumpExecutor.execOrReturnFmdump(fmdumpOutput, requestEnv, data.eventId);
                    Matcher m2 = FAULT_REGEX2.matcher(fmdumpOutput);
                    if (m2.find()) {
                        data.fruResource = m2.group("value");
                    }
                }

                // Location from fmdump fills only a location the report did not give.
                if (data.fruLocation == null) {
                    fmdumpOutput = fmdumpExecutor.execOrReturnFmdump(fmdumpOutput, requestEnv, data.eventId);
                    Matcher m3 = FAULT_REGEX3.matcher(fmdumpOutput);
                    if (m3.find()) {
                        data.fruLocation = m3.group("value");
                    }
                }

                // For 5.10, the certainty has to be retrieved from fmdump
                if (("5.10").equals(version)) {
                    // On 5.10, a certainty found in fmdump replaces any Certainty parsed from the
                    // report.
                    fmdumpOutput = fmdumpExecutor.execOrReturnFmdump(fmdumpOutput, requestEnv, data.eventId);
                    Matcher m4 = FAULT_REGEX4.matcher(fmdumpOutput);
                    if (m4.find()) {
                        data.certainty = m4.group("certainty").trim();
                    }
                }

                // The suspect status takes the status slot when present, else the resource status;
                // text fields never seen become empty strings.
                FMAFaultActivity estudioFMAFault = new FMAFaultActivity(data.eventId, data.affects, data.time,
                        data.msgId, data.severity, data.problemStatus, data.diagEngine, data.faultClass,
                        data.certainty,
                        (data.suspectStatus != null ? data.suspectStatus : data.fruResourceStatus),
                        data.fruName, data.fruResource, data.fruLocation, data.fruManufacturer, data.fruPartNo,
                        data.fruRevision, data.fruSerialNo, data.description.toString(),
                        data.response.toString(), data.impact.toString(), data.action.toString());
                faultList.add(estudioFMAFault);
                // Fresh state so nothing carries into the next record.
                data = new FmaData();
                previousFirstField = null;
            }
        }
        return faultList;
    }

    /**
     * Strips a surrounding pair of double quotes, or a lone leading quote when the string holds no
     * other quote; anything else, such as a quote only in the middle, comes back unchanged.
     */
    private static String removeDoubleQuotes(String str) {
        Matcher m = QUOTES_REGEX.matcher(str);
        if (m.matches()) {
            return m.group(1);
        }
        m = ONE_QUOTE_REGEX.matcher(str);
        if (m.matches()) {
            return m.group(1);
        }
        return str;
    }

    /**
     * Per-record accumulator; a null field means the value was not seen, and the builders collect
     * multi-line text.
     */
    private static class FmaData {
        String eventId = null;
        String time = null;
        String msgId = null;
        String severity = null;
        String problemStatus = null;
        String diagEngine = null;
        String faultClass = null;
        String certainty = null;
        String affects = null;
        String suspectStatus = null;
        String fruName = null;
        String fruResource = null;
        String fruLocation = null;
        String fruManufacturer = null;
        String fruPartNo = null;
        String fruRevision = null;
        String fruSerialNo = null;
        String fruResourceStatus = null;
        StringBuilder description = new StringBuilder();
        StringBuilder response = new StringBuilder();
        StringBuilder impact = new StringBuilder();
        StringBuilder action = new StringBuilder();
    }
}
