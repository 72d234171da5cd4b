package oracle.sysman.emaas.cos.step.rest;

import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.step.annotations.Field;
import oracle.sysman.emInternalSDK.emaas.cos.step.definition.StepDefinition;
import oracle.sysman.emInternalSDK.emaas.cos.step.validator.constraints.NotNull;
import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;

public interface RESTStepDefinition extends StepDefinition {

  /**
   * @return the uri
   */
  @Field(name = "uri")
  @NotNull
  String getUri();

  /**
   * @return the query parameters
   */
  @Field(name = "queryParams")
  Map<String, String> getQueryParams();

  /**
   * @return the accept media type
   */
  @Field(name = "acceptMediaType")
  String getAcceptMediaType();

  /**
   * @return the contentType
   */
  @Field(name = "contentType")
  String getContentType();

  /**
   * @return the method
   */
  @Field(name = "method")
  @NotNull
  String getMethod();

  
  /**
   * Get user specified headers in the REST API. 
   * @return the headers
   */
  @Field(name = "headers")
  Map<String, String> getHeaders();

  /**
   * @return the body
   */
  @Field(name = "body")
  String getBody();

  /**
   * @return the authentication
   */
  @Field(name = "authentication")
  Map<String,Object> getAuthentication();
  
  /**
   * @return the auth scheme
   */
  @Field(name = "authScheme")
  String getAuthScheme();
  
  /**
   * @return the credential name
   */
  @Field(name = "credentialName")
  String getCredentialName();
  
  
  /**
   * @return the insecure
   */
  @Field(name = "insecure")
  Boolean isInsecure();

  
  /**
   * Entity is required only for externally submitted definitions (externalOnly = true), so
   * internal callers may leave it null.
   */
  @Field(name = "entity")
  @NotNull(externalOnly = true)
  Entity getEntity();

}
