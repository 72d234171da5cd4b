/*
 * Turns a URL's query into a key-to-value map, and builds an endpoint string whose query
 * parameters are URL-encoded and then adjusted by a caller-supplied regex replacement table.
 * RestURIFormatEnum changes both paths: POST_1_19 makes parsing decode keys and values, and
 * PRE_1_19 makes building re-encode the endpoint's existing query before the extra parameters are
 * appended. Null inputs and malformed pairs end in ServiceException.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Class to parse and substitute the query parameters in the URI string
 * with the expected format.
 */
public class URIQueryParamsUtils
{
    public final static String EMPTY_SOURCE_INPUT = "Source string cannot be null or empty.";
    public final static String NULL_URI_INPUT = "Url input cannot be null.";
    public final static String NULL_MAP_INPUT = "Destination maps for copying query parameters cannot be null.";
    public final static String INVALID_URI_INPUT = "Error creating Url object from given string ";

    private final static Logger LOG = LogManager.getLogger(URIQueryParamsUtils.class);

    /**
     * Converts the query part string of the URI into a name-value map.
     * The method used to convert the url string into URL is
     * {@code URL.getQuery}, this method returns the query part
     * non-URL decoded.
     * @param endpointUrl
     * @param queryParamsMap
     * @param uriFormat
     * @throws ServiceException
     * @throws MalformedURLException
     * @throws UnsupportedEncodingException
     */
    public static void parseQueryParamsToMap(URL endpointUrl,
                                             Map<String, String> queryParamsMap,
                                             RestURIFormatEnum uriFormat)
            throws ServiceException, MalformedURLException, UnsupportedEncodingException
    {
        // Both null checks run before the query is read, so on these errors the caller's map is
        // left unchanged.
        if (endpointUrl == null) {
            LOG.warn(NULL_URI_INPUT);
            throw new ServiceException(NULL_URI_INPUT);
        }
        if (queryParamsMap == null) {
            LOG.warn(NULL_MAP_INPUT);
            throw new ServiceException(NULL_MAP_INPUT);
        }
        // getQuery is null when the URL has no '?', leaving the map untouched; a bare trailing '?'
        // gives an empty query whose single empty piece fails the format check below.
        if (endpointUrl.getQuery() != null) {
            String[] queries = endpointUrl.getQuery().split("&");
            for (int i = 0; i < queries.length; i++) {
                int poscnEqualsSign = queries[i].indexOf('=');
                // -1 (no '=') and 0 (empty key) are rejected, so 'a' and '=b' throw while 'a='
                // gives an empty value; only the first '=' splits, so 'a=b=c' gives key 'a', value
                // 'b=c'. Pairs before a bad one stay in the map.
                if (poscnEqualsSign <= 0) {
                    String errorMsg = "URL request: Query parameter is not in key=value format.";
                    LOG.warn(errorMsg);
                    throw new ServiceException(errorMsg);
                }
                // Only POST_1_19 URL-decodes, turning 'a%20b' or 'a+b' into 'a b'; any other
                // format, null included, stores raw text. A repeated key keeps its last value.
                if (uriFormat == RestURIFormatEnum.POST_1_19) {
                    queryParamsMap.put(URLDecoder.decode(queries[i].substring(0, poscnEqualsSign), "UTF-8"),
                            URLDecoder.decode(queries[i].substring(poscnEqualsSign + 1), "UTF-8"));
                }
                else {
                    queryParamsMap.put(queries[i].substring(0, poscnEqualsSign),
                            queries[i].substring(poscnEqualsSign + 1));
                }
            }
        }
    }

    /**
     * Adds the input query parameter map into the given restEndpoint (in the
     * input parameters) to create and return a full rest endpoint, with encoded
     * query parameters string.
     * @param endpointUrl
     * @param queryParamsMap
     * @return
     */
    public static String getEncodedRestEndpoint(String endpointUrl,
                                                Map<String, String> queryParamsMap,
                                                Map<String, String> replaceCharsMap,
                                                RestURIFormatEnum uriFormat) throws ServiceException
    {
        StringBuilder sb = new StringBuilder();
        String queryParamsString = null;
        String queryUriString = null;

        if (endpointUrl == null) {
            throw new ServiceException(NULL_URI_INPUT);
        }

        URL url;
        try {
            url = new URL(endpointUrl);
        }
        catch (MalformedURLException e) {
            String errorMsg = INVALID_URI_INPUT + endpointUrl;
            LOG.warn(errorMsg, e);
            throw new ServiceException(errorMsg, e);
        }

        // Other formats keep the endpoint's existing query exactly as given; only the new
        // parameters get encoded.
        if (uriFormat == RestURIFormatEnum.PRE_1_19) {
             if (url.getQuery() != null) {
                 String[] queries = url.getQuery().split("&");
                 for (int i = 0, posnEqualsSign = 0; i < queries.length; i++) {
                     if ((posnEqualsSign = queries[i].indexOf('=')) <= 0) {
                         throw new ServiceException(
                                 "URL request: Query parameter is not in key=value format.");
                     }
                     try {
                         // Keys always pass through the replacement table after encoding; values
                         // only when non-empty, because overrideEncodedChars throws on blank
                         // input. For example 'a b' encodes to 'a+b', and a table entry mapping \+
                         // to %20 would turn it into 'a%20b'.
                         sb.append(overrideEncodedChars(
                                 URLEncoder.encode(queries[i].substring(0, posnEqualsSign), "UTF-8"),
                                 replaceCharsMap));
                         sb.append("=");
                         String encodedValue = URLEncoder.encode(queries[i].substring(posnEqualsSign + 1), "UTF-8");
                         sb.append(encodedValue.isEmpty() ? encodedValue
                                 : overrideEncodedChars(encodedValue, replaceCharsMap));
                         sb.append("&");
                     }
                     catch (UnsupportedEncodingException e) {
                         String errorMsg = "Error when encoding query params";
                         LOG.warn(errorMsg, e);
                         throw new ServiceException(errorMsg, e);
                     }
                 }
                 queryUriString = sb.toString().substring(0, sb.toString().length() - 1);
                 String urlPath = endpointUrl.substring(0, endpointUrl.indexOf("?"));
                 endpointUrl = new StringBuilder(urlPath).append("?")
                         .append(queryUriString).toString();
             }
        }

        // Entries are appended in the map's iteration order, so the output order depends on the
        // map type the caller passes.
        if (queryParamsMap != null && queryParamsMap.size() > 0) {
            sb = new StringBuilder();
            for (Map.Entry<String, String> entry : queryParamsMap.entrySet()) {
                try {
                    sb.append(overrideEncodedChars(
                            URLEncoder.encode(entry.getKey(), "UTF-8"), replaceCharsMap));
                    sb.append("=");
                    String encodedValue = URLEncoder.encode(entry.getValue(), "UTF-8");
                    sb.append(encodedValue.isEmpty() ? encodedValue
                            : overrideEncodedChars(encodedValue, replaceCharsMap));
                    sb.append("&");
                }
                catch (UnsupportedEncodingException e) {
                    String errorMsg = "Error when encoding query params";
                    LOG.warn(errorMsg, e);
                    throw new ServiceException(errorMsg, e);
                }
            }
            queryParamsString = sb.toString().substring(0, sb.toString().length() - 1);
        }

        StringBuilder sb2 = new StringBuilder(endpointUrl);

        if (!StringUtils.isBlank(queryParamsString)) {
            if (url.getQuery() == null) {
                sb2.append("?");
            }
            else {
                sb2.append("&");
            }
            sb2.append(queryParamsString);
        }

        return sb2.toString();
}

    /**
     * Method to substitute the incorrectly encoded characters by
     * Java default classes, into a correctly encoded string.
     * @param source
     * @param replaceCharsMap
     * @return
     */
    public static String overrideEncodedChars(String source, Map<String, String> replaceCharsMap)
            throws ServiceException
    {
        // Whitespace-only text also counts as blank, which is why the builder skips this call for
        // empty values.
        if (StringUtils.isBlank(source)) {
            throw new ServiceException(EMPTY_SOURCE_INPUT);
        }

        if (replaceCharsMap != null) {
            for (Map.Entry<String, String> entry : replaceCharsMap.entrySet()) {
                // Keys are regular expressions and values replacement strings for replaceAll, so
                // '$' and '\' in values are special. Entries run in map order, each on the
                // previous output, so earlier replacements can feed later patterns.
                source = source.replaceAll(entry.getKey(), entry.getValue());
            }
        }

        return source;
    }
}
