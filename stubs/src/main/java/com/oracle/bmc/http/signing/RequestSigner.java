// Stand-in for the cloud SDK interface com.oracle.bmc.http.signing.RequestSigner; returns the headers that sign a request.
package com.oracle.bmc.http.signing;

import java.net.URI;
import java.util.List;
import java.util.Map;

public interface RequestSigner {
    Map<String, String> signRequest(URI uri, String httpMethod, Map<String, List<String>> headers, Object body);
}
