/*
 * Signs a REST invocation for OCI. apply checks four credential columns, builds an OCI SDK
 * authentication provider from them, and signs the invocation's URI, method, current headers and
 * body. Every header the signer returns is then added to the invocation. Because the signature
 * covers the headers present at this moment, headers added afterwards are not part of it.
 */
package oracle.sysman.emaas.cos.step.rest.auth;

import com.oracle.bmc.auth.SimpleAuthenticationDetailsProvider;
import com.oracle.bmc.http.signing.DefaultRequestSigner;
import com.oracle.bmc.http.signing.RequestSigner;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.step.rest.auth.model.Credential;
import oracle.sysman.emaas.cos.step.rest.auth.model.OCIAuthCredential;
import oracle.sysman.emaas.cos.step.rest.executor.RESTInvocation;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@SuppressWarnings("Duplicates")
public class OCIAuthSchemeHandler extends AuthSchemeHandlerCommon {

  private static final Logger LOG = LogManager.getLogger(OCIAuthSchemeHandler.class);

  private static final String MSG_PREFIX = "OCI Cloud Service Credentials - ";

  public static final String MSG_ACCESS_FINGERPRINT_EMPTY = MSG_PREFIX + "Fingerprint of OCI key is empty.";

  public static final String MSG_PRIVATE_KEY_EMPTY = MSG_PREFIX + "Private Key is empty.";

  public static final String MSG_Tenant_ID_EMPTY = MSG_PREFIX + "Tenant id is empty.";

  public static final String MSG_USer_ID_EMPTY = MSG_PREFIX + "User id is empty.";

  
  /**
   * Protected rather than public, so only this package and subclasses can read which columns apply
   * requires.
   */
  protected static Map<String, String> propErrorMsgMap = null;

  static {

    Map<String, String> msgMap = new HashMap<String, String>();
    msgMap.put("fingerprint", MSG_ACCESS_FINGERPRINT_EMPTY);
    msgMap.put("private_key", MSG_PRIVATE_KEY_EMPTY);
    msgMap.put("tenancy", MSG_Tenant_ID_EMPTY);
    msgMap.put("user", MSG_USer_ID_EMPTY);

    propErrorMsgMap = Collections.unmodifiableMap(msgMap);
  }

  @Override
  public void apply(RESTInvocation restData, Credential credential) throws ServiceException {

    validateCredential(credential, propErrorMsgMap);

    OCIAuthCredential ociAuthCredential = new OCIAuthCredential(credential);

    // The private key is supplied as a stream through OCIPrivateKeySupplier rather than a file
    // path, so the key text from the credential is used directly.
    SimpleAuthenticationDetailsProvider.SimpleAuthenticationDetailsProviderBuilder builder = SimpleAuthenticationDetailsProvider.builder();
    builder.tenantId(ociAuthCredential.getTenantId());
    builder.userId(ociAuthCredential.getUserId());
    builder.fingerprint(ociAuthCredential.getFingerPrint());
    builder.privateKeySupplier(new OCIPrivateKeySupplier(ociAuthCredential.getPrivateKey()));

    RequestSigner requestSigner = DefaultRequestSigner.createRequestSigner(builder.build());

    try {
      // The signer takes multi-valued headers, so the single-valued map is converted first; its
      // returned headers are merged into restData, replacing any existing header of the same name
      // only if addHeader does so.
      Map<String, String> signedHeaders =
          requestSigner.signRequest(new URI(restData.getUri()), restData.getMethod(), getMultiValueHeaders(restData.getHeaders()),
              restData.getBody());
      for (String key : signedHeaders.keySet()) {
        restData.addHeader(key, signedHeaders.get(key));
      }
    } catch (URISyntaxException e) {
      String errorMesasge = String.format("The URI syntax is not correct for %s", restData.getUri());
      LOG.debug(errorMesasge, e);
      throw new ServiceException(errorMesasge, e);
    }
  }

  /**
   * Wraps each header value in a one-element list; a null map gives an empty map, so a request
   * with no headers can still be signed.
   */
  private Map<String, List<String>> getMultiValueHeaders(Map<String, String> headers) {
    Map<String, List<String>> multiValueHeader = new HashMap<>();
    if (headers != null) {
      for (String key : headers.keySet()) {
        List<String> value = new ArrayList<>();
        value.add(headers.get(key));
        multiValueHeader.put(key, value);
      }
    }
    return multiValueHeader;
  }
}
