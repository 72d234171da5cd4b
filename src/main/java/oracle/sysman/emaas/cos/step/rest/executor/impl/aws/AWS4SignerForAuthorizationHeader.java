package oracle.sysman.emaas.cos.step.rest.executor.impl.aws;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Signs a request with AWS signature version 4, the signature carried in the Authorization
 * header. computeSignature adds the x-amz-date and Host headers to the header map it is given, so
 * the caller sends exactly the headers that were signed.
 */
public class AWS4SignerForAuthorizationHeader {

    public static final String SCHEME = "AWS4";
    public static final String ALGORITHM = "HMAC-SHA256";
    public static final String TERMINATOR = "aws4_request";

    private static final String ISO8601_BASIC_FORMAT = "yyyyMMdd'T'HHmmss'Z'";
    private static final String DATE_STRING_FORMAT = "yyyyMMdd";

    private final URL endpointUrl;
    private final String httpMethod;
    private final String serviceName;
    private final String regionName;

    private Date now;

    /**
     * @param endpointUrl the url the request goes to
     * @param httpMethod  the HTTP method of the request
     * @param serviceName the AWS service name, for example "s3" or "ec2"
     * @param regionName  the AWS region, for example "us-east-1"
     */
    public AWS4SignerForAuthorizationHeader(URL endpointUrl, String httpMethod, String serviceName, String regionName) {
        this.endpointUrl = endpointUrl;
        this.httpMethod = httpMethod;
        this.serviceName = serviceName;
        this.regionName = regionName;
    }

    /**
     * Signs with this time instead of the current one.
     */
    public void setNow(Date now) {
        this.now = now;
    }

    /**
     * Computes the Authorization header value of the request.
     *
     * @param headers         the request headers; x-amz-date and Host are added
     * @param queryParameters the query parameters of the request, may be null
     * @param bodyHash        hex SHA-256 of the request body
     * @param awsAccessKey    the access key id
     * @param awsSecretKey    the secret access key
     * @return the value of the Authorization header
     */
    public String computeSignature(Map<String, String> headers, Map<String, String> queryParameters, String bodyHash,
            String awsAccessKey, String awsSecretKey) throws UnsupportedEncodingException {
        Date signingTime = (now != null) ? now : new Date();

        SimpleDateFormat dateTimeFormat = new SimpleDateFormat(ISO8601_BASIC_FORMAT, Locale.US);
        dateTimeFormat.setTimeZone(new SimpleTimeZone(0, "UTC"));
        SimpleDateFormat dateStampFormat = new SimpleDateFormat(DATE_STRING_FORMAT, Locale.US);
        dateStampFormat.setTimeZone(new SimpleTimeZone(0, "UTC"));
        String dateTimeStamp = dateTimeFormat.format(signingTime);
        String dateStamp = dateStampFormat.format(signingTime);

        headers.put("x-amz-date", dateTimeStamp);
        String hostHeader = endpointUrl.getHost();
        int port = endpointUrl.getPort();
        if (port > -1 && port != endpointUrl.getDefaultPort()) {
            hostHeader = hostHeader + ":" + port;
        }
        headers.put("Host", hostHeader);

        String canonicalizedHeaderNames = getCanonicalizeHeaderNames(headers);
        String canonicalizedHeaders = getCanonicalizedHeaderString(headers);
        String canonicalizedQueryParameters = getCanonicalizedQueryString(queryParameters);

        String canonicalRequest = httpMethod.toUpperCase(Locale.US) + "\n"
                + getCanonicalizedResourcePath(endpointUrl) + "\n"
                + canonicalizedQueryParameters + "\n"
                + canonicalizedHeaders + "\n"
                + canonicalizedHeaderNames + "\n"
                + bodyHash;

        String scope = dateStamp + "/" + regionName + "/" + serviceName + "/" + TERMINATOR;
        String stringToSign = SCHEME + "-" + ALGORITHM + "\n" + dateTimeStamp + "\n" + scope + "\n"
                + AWSUtils.toHex(AWSUtils.hash(canonicalRequest));

        byte[] kSecret = (SCHEME + awsSecretKey).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        byte[] kDate = AWSUtils.sign(dateStamp, kSecret);
        byte[] kRegion = AWSUtils.sign(regionName, kDate);
        byte[] kService = AWSUtils.sign(serviceName, kRegion);
        byte[] kSigning = AWSUtils.sign(TERMINATOR, kService);
        byte[] signature = AWSUtils.sign(stringToSign, kSigning);

        return SCHEME + "-" + ALGORITHM + " "
                + "Credential=" + awsAccessKey + "/" + scope + ", "
                + "SignedHeaders=" + canonicalizedHeaderNames + ", "
                + "Signature=" + AWSUtils.toHex(signature);
    }

    /**
     * @return the lower case header names, sorted and joined with ';'
     */
    protected static String getCanonicalizeHeaderNames(Map<String, String> headers) {
        List<String> names = new ArrayList<String>();
        for (String name : headers.keySet()) {
            names.add(name.toLowerCase(Locale.US));
        }
        Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            if (sb.length() > 0) {
                sb.append(";");
            }
            sb.append(name);
        }
        return sb.toString();
    }

    /**
     * @return one "name:value" line per header, names lower case and sorted, values trimmed with
     *         inner runs of white space collapsed
     */
    protected static String getCanonicalizedHeaderString(Map<String, String> headers) {
        if (headers == null || headers.isEmpty()) {
            return "";
        }
        SortedMap<String, String> sorted = new TreeMap<String, String>();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            String value = e.getValue() == null ? "" : e.getValue().replaceAll("\\s+", " ").trim();
            sorted.put(e.getKey().toLowerCase(Locale.US).replaceAll("\\s+", " "), value);
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            sb.append(e.getKey()).append(":").append(e.getValue()).append("\n");
        }
        return sb.toString();
    }

    /**
     * @return the encoded path of the url, "/" when it has none
     */
    protected static String getCanonicalizedResourcePath(URL endpoint) throws UnsupportedEncodingException {
        if (endpoint == null) {
            return "/";
        }
        String path = endpoint.getPath();
        if (path == null || path.isEmpty()) {
            return "/";
        }
        String encodedPath = AWSUtils.urlEncode(path, true);
        return encodedPath.startsWith("/") ? encodedPath : "/" + encodedPath;
    }

    /**
     * @return the encoded query parameters sorted by name, as name=value joined with '&amp;'
     */
    protected static String getCanonicalizedQueryString(Map<String, String> parameters) throws UnsupportedEncodingException {
        if (parameters == null || parameters.isEmpty()) {
            return "";
        }
        SortedMap<String, String> sorted = new TreeMap<String, String>();
        for (Map.Entry<String, String> e : parameters.entrySet()) {
            String value = e.getValue() == null ? "" : e.getValue();
            sorted.put(AWSUtils.urlEncode(e.getKey(), false), AWSUtils.urlEncode(value, false));
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(e.getKey()).append("=").append(e.getValue());
        }
        return sb.toString();
    }
}
