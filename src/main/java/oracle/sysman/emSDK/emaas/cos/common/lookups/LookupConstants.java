package oracle.sysman.emSDK.emaas.cos.common.lookups;

import java.util.regex.Pattern;

/**
 * A structure to hold constants needed for COS service lookups.
 */
public class LookupConstants {

    // Service name of the API gateway
    static final String API_GATEWAY = "ApiGateway";

    static final String API_GATEWAY_REL_LINK = "static/apigw";
    static final String SINGLE_FORWARD_SLASH = "/";

    static final String MULTIPLE_SLASH_IN_URL_REGEX = "(?<!(http:|https:))//+";
    static final Pattern MULTIPLE_SLASH_IN_URL = Pattern.compile(MULTIPLE_SLASH_IN_URL_REGEX);

    // The only tier that has gway for the ServiceZone is the Gateway Tier.
    static final String SERVICE_ZONE_GATEWAY = "gway";
}
