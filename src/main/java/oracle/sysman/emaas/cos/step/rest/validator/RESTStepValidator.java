/*
 * Checks a REST step's input properties, read from the named bag, in three ordered steps. First it
 * rejects setting both an Authorization header and a credential name. Next it requires
 * credentialName and authScheme to be given together. Last it checks any non-blank authScheme
 * against AuthSchemes. The first failing check throws ValidationException, so later checks never
 * run.
 */
package oracle.sysman.emaas.cos.step.rest.validator;

import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.step.definition.StepDefinition;
import oracle.sysman.emInternalSDK.emaas.cos.step.facet.StepFacetProvider;
import oracle.sysman.emInternalSDK.emaas.cos.step.info.StepProperties;
import oracle.sysman.emInternalSDK.emaas.cos.step.validator.ConstraintValidator;
import oracle.sysman.emInternalSDK.emaas.cos.step.validator.ValidationException;
import oracle.sysman.emaas.cos.step.rest.auth.AuthSchemes;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;

/**
 * Validator class for REST step that validates and enforces rules on definition of step input properties for REST step.
 *
 */
@StepFacetProvider(stepType = "REST")
@Component
public class RESTStepValidator implements ConstraintValidator<StepDefinition> {

  /**
   * Input field names in the bag; Authorization is instead a key inside the headers map.
   */
  public static final String REST_REQUEST_HEADERS = "headers";
  public static final String REST_REQUEST_AUTHORIZATION = "Authorization";
  public static final String REST_REQUEST_CRED_NAME = "credentialName";
  public static final String REST_REQUEST_AUTH_SCHEME = "authScheme";

  public static final String REST_VALIDATION_HEADER_CREDREF_ERROR =
      "Either Authorization header or credential reference name could be set. Not both.";
  public static final String REST_VALIDATION_CREDTYPE_CREDREF_ERROR =
      "Either credentialName and authScheme both should be specified or none at all. Specifying only one these 2 inputs is not allowed.";

  private static final Logger LOG = LogManager.getLogger(RESTStepValidator.class);

  public static final String UNSUPPORTED_CRED_TYPE_ERROR = "Unsupported credential type:";

  @Override
  public void validate(
      String bagName,
      StepProperties stepProperties,
      Class<? extends StepDefinition> stepDefinitionClass,
      boolean internal,
      boolean isInternalFeaturePrivileged)
      throws ValidationException {

    // Only one of the two should be set : Authorization header or credential name
    // Fetch the Authorization Header and credential name field values
    String authorizationHeaderValue = null;
    // A missing headers field yields null, leaving authorizationHeaderValue null so only the
    // credential name matters.
    Map<String, String> headersMap =
        (Map<String, String>)
            stepProperties.getValueOfInputField(bagName, REST_REQUEST_HEADERS);
    if (headersMap != null) {
      // Map.get matches the key exactly, so a header stored as "authorization" is not found here.
      authorizationHeaderValue = headersMap.get(REST_REQUEST_AUTHORIZATION);
    }
    String credentialRefName =
        (String) stepProperties.getValueOfInputField(bagName, REST_REQUEST_CRED_NAME);
    // isEmpty treats null and "" as unset, but " " counts as set, so header " " plus
    // credentialName "c1" throws.
    if (!StringUtils.isEmpty(authorizationHeaderValue) && !StringUtils.isEmpty(credentialRefName)) {
      throw new ValidationException(REST_VALIDATION_HEADER_CREDREF_ERROR);
    }

    // Either both credentialName and authScheme should be set or none at all
    // Fetch the authScheme field values
    String authScheme =
        (String) stepProperties.getValueOfInputField(bagName, REST_REQUEST_AUTH_SCHEME);
    // Throws when exactly one of the two is set, e.g. credentialName "c1" with authScheme null;
    // both unset passes.
    if ((StringUtils.isEmpty(credentialRefName) && !StringUtils.isEmpty(authScheme))
        || StringUtils.isEmpty(authScheme) && !StringUtils.isEmpty(credentialRefName)) {
      throw new ValidationException(REST_VALIDATION_CREDTYPE_CREDREF_ERROR);
    }

    // Validate the credential type is supported
    if (!StringUtils.isBlank(authScheme)) {
      AuthSchemes supportedAuthSchemeName = AuthSchemes.fromValue(authScheme);
      // A null from fromValue marks the scheme as unsupported; the message appends it with no
      // space, e.g. "Unsupported credential type:X".
      if (null == supportedAuthSchemeName) {
        throw new ValidationException(UNSUPPORTED_CRED_TYPE_ERROR + authScheme);
      }
    }
  }
}
