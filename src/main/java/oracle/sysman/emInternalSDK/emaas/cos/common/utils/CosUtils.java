package oracle.sysman.emInternalSDK.emaas.cos.common.utils;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Free form utility functions used by CO services. The names of the functions should be self
 * explanatory
 */
public class CosUtils {

    private static final Logger LOG = LogManager.getLogger(CosUtils.class);
    /**
     * The lookbehind skips the double slash after http: or https:, so the scheme separator is kept
     * while other slash runs collapse to one.
     */
    private static final String MULTIPLE_SLASH_IN_URL_REGEX = "(?<!(http:|https:))//+";
    private static final Pattern MULTIPLE_SLASH_IN_URL = Pattern.compile(MULTIPLE_SLASH_IN_URL_REGEX);

    /**
     * Normalize url and remove extra path parts
     * example:  http://host.example//path1/path2///path3  will be normalized to http://host.example/path1/path2/path3
     *
     * @param url url path to be normalized
     * @return normalized url
     */
    public static String normalizeUrl(String url) {
        Matcher matcher = MULTIPLE_SLASH_IN_URL.matcher(url);
        return matcher.replaceAll("/");
    }

    /**
     * Append a path part to an existing service endpoint, and normalize the path
     *
     * @param endpoint service endpoint
     * @param path     path part to be appended
     */
    public static String appendPathToServiceEndpoint(String endpoint, String path) {
        // The leading slash makes a relative endpoint start with a slash; a full http URL gets a
        // leading slash too, which the regex does not remove.
        String normalizedUrl = normalizeUrl("/" + endpoint);
        // A blank path leaves the endpoint unchanged; otherwise the join is normalized again so
        // "a/" + "/b" becomes "a/b".
        return StringUtils.isNotBlank(path) ?
                normalizeUrl(normalizedUrl + "/" + path) :
                normalizedUrl;
    }

    /**
     * atomic operation get or put
     *
     * @param map
     * @param key
     * @param newValue
     * @param <K>
     * @param <V>
     * @return
     */
    public static <K, V> V putIfAbsentAndGet(ConcurrentHashMap<K, V> map, K key, V newValue) {
        // putIfAbsent is atomic, so concurrent callers all get the same instance: the one already
        // stored, or newValue if this call stored it.
        V lock = map.putIfAbsent(key, newValue);
        return lock == null ? newValue : lock;
    }

    /**
     * Remove last char from a string
     *
     * @param s s
     * @return string excluding last char
     */
    public static String removeLastChar(String s) {
        // Null and empty input are returned unchanged.
        if (s == null || s.length() == 0) {
            return s;
        }
        return s.substring(0, s.length() - 1);
    }

    /**
     * Parse a string into tenantId (long, greater than 0);
     * return -1 if parsing failed
     *
     * @param tenantIdStr tenantId in string format
     * @return parsed tenantId, or -1 if failed
     */
    public static long parseTenantId(String tenantIdStr) {
        // Returns -1 when parsing fails, so callers must check for a negative result.
        return StringParseUtils.getLong(tenantIdStr, (long) -1);
    }

        /***
         * Convert a byte array to hex string
         * @param data byte[]
         * @return string hex representation of byte data
         */
        public static String toHexString(byte[] data){
            StringBuilder sb = new StringBuilder(data.length * 2);

            for(int i=0; i<data.length; i++){
                // Integer.toHexString sign-extends negative bytes, so 0xAB gives "ffffffab", 8
                // chars.
                String hex = Integer.toHexString(data[i]);
                if(hex.length() == 1){
                    // Values 0 to 15 give one digit, padded to two, e.g. 0x0A gives "0a".
                    sb.append("0");
                }
                else if(hex.length() == 8){
                    // Keeps the last two chars of a sign-extended value, e.g. "ffffffab" gives
                    // "ab".
                    hex = hex.substring(6);
                }
                sb.append(hex);
            }
            return sb.toString().toLowerCase(Locale.getDefault());
        }

    /***
     * Join an array of strings with the given separator. If allowEmpty is true then null and
     * empty strings are included in the joined string.
     *
     * @param sep        Separator
     * @param args       String elements
     * @param allowEmpty true if empty is allowed
     * @return joined string
     */
    public static final String join(char sep, String[] args, boolean allowEmpty) {
        StringBuilder b = new StringBuilder();
        boolean first = true;
        for (String arg : args) {
            // With allowEmpty false, null and empty entries are skipped with no separator, so
            // {"a",null,"b"} gives "a,b"; with true it gives "a,,b".
            if (allowEmpty || (arg != null && !arg.isEmpty())) {
                if (first) {
                    first = false;
                } else {
                    b.append(sep);
                }
                // A null entry adds an empty string, never "null".
                b.append((arg == null) ? "" : arg);
            }
        }
        return b.toString();
    }

    public static String toString(Object obj) {
        return (obj == null) ? "" : obj.toString();
    }

    /**
     * Return a new Linked hashmap containing all objects of the input map
     *
     * @param map
     * @return
     */
    public static LinkedHashMap getLinkedMap(Map map) {
        // Null input gives null, not an empty map; the copy keeps the source map's iteration
        // order.
        return (map == null) ? null : new LinkedHashMap(map);
    }

    /***
     * @param position the position upto which trimming should happen in byte array
     * @param arr byte[]
     * @return byte[] trimmed byte array
     */
    public static byte[] getTrimmedByteArray(int position, byte[] arr){
        // A position past the array length pads with zero bytes; a negative one throws.
        return Arrays.copyOf(arr, position);
    }

    public static String getRuntimeEnvPropValue(String propertyName){
        String propValue = null;
        if(StringUtils.isBlank(propertyName)){
            String errMsg = String.format("ERROR: Property name is blank and value could not be fetched from RuntimeEnvironemnt.");
            LOG.info(errMsg);
            return null;
        }

        try {
            // Any Throwable is caught, so a failed read returns null, the initial value.
            propValue = RuntimeEnvironment.getInstance().getValue(propertyName);
        } catch (Throwable ex) {
            String errMsg = String.format("Could not read %s parameter from RuntimeEnvironment, setting default value %s", propertyName, propValue);
            LOG.info(errMsg, ex);
        }
        LOG.info(String.format("Property %s Will be set to %s ", propertyName, propValue));
        return propValue;
    }

    public static int getConsumerConcurrencyConfig(String consumerGroup){
        if(RuntimeEnvironment.getInstance() != null){
            String threadCountConfig = RuntimeEnvironment.getInstance().getValue(consumerGroup);
            LOG.info("Runtime consumer concurrency property for consumer group {} is {}", consumerGroup, threadCountConfig);
            // A missing or empty value gives 100; a non-numeric value makes parseInt throw
            // NumberFormatException.
            return threadCountConfig != null && !threadCountConfig.isEmpty() ? Integer.parseInt(threadCountConfig) : 100;
        }
        return 100;
    }
}
