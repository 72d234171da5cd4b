package oracle.sysman.emSDK.emaas.platform.tenantmanager.util;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.ws.rs.core.Response.Status;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.BasicServiceMalfunctionException;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.logging.Logger;

import org.apache.http.conn.ConnectTimeoutException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Utility class to make remote service invocations. The use of this class confers the following benefits:
 * <ul>
 * <li>The appropriate remote service instance will be determined dynamically</li>
 * <li>Remote service invocations will be retried for retryable errors</li>
 * <li>Retries will stop when a deadline is reached</li>
 * </ul>
 */
public class ReliableServiceInteraction
{
   private static final Logger LOGGER = LogManager.getLogger (ReliableServiceInteraction.class);

   /**
    * Constants and bean class to hold configurable values used during remote service invocations.
    * 
    */
   public static class RuntimeProperties
   {
      private final static long DEFAULT_OPERATION_TIMEOUT_MS = 30000;
      private final static long DEFAULT_INITIAL_RETRY_DELAY_MS = 50;
      private final static long DEFAULT_LOOKUP_DELAY_MS = 500;
      private final static long DEFAULT_CONNECT_TIMEOUT_MS = 20000;
      private final static long DEFAULT_READ_TIMEOUT_MS = 20000;
      private final static int DEFAULT_MAX_RETRIES = 4;
      private final static double DEFAULT_BACKOFF_FACTOR = 2.0;

      private long operationTimeoutMs = DEFAULT_OPERATION_TIMEOUT_MS;
      private long initialRetryDelayMs = DEFAULT_INITIAL_RETRY_DELAY_MS;
      private long lookupDelayMs = DEFAULT_LOOKUP_DELAY_MS;
      private int maxRetries = DEFAULT_MAX_RETRIES;
      private long connectTimeoutMs = DEFAULT_CONNECT_TIMEOUT_MS;
      private long readTimeoutMs = DEFAULT_READ_TIMEOUT_MS;
      private double backoffFactor = DEFAULT_BACKOFF_FACTOR;


      public RuntimeProperties ( )
      {
      }


      public RuntimeProperties (
         RuntimeProperties properties )
      {
         this.operationTimeoutMs = properties.operationTimeoutMs;
         this.initialRetryDelayMs = properties.initialRetryDelayMs;
         this.lookupDelayMs = properties.lookupDelayMs;
         this.maxRetries = properties.maxRetries;
         this.connectTimeoutMs = properties.connectTimeoutMs;
         this.readTimeoutMs = properties.readTimeoutMs;
         this.backoffFactor = properties.backoffFactor;
      }


      public long getOperationTimeoutMs ( )
      {
         return operationTimeoutMs;
      }


      public void setOperationTimeoutMs (
         long operationTimeoutMs )
      {
         this.operationTimeoutMs = operationTimeoutMs;
      }


      public long getInitialRetryDelayMs ( )
      {
         return initialRetryDelayMs;
      }


      public void setInitialRetryDelayMs (
         long initialRetryDelayMs )
      {
         this.initialRetryDelayMs = initialRetryDelayMs;
      }


      public long getLookupDelayMs ( )
      {
         return lookupDelayMs;
      }


      public void setLookupDelayMs (
         long lookupDelayMs )
      {
         this.lookupDelayMs = lookupDelayMs;
      }


      public int getMaxRetries ( )
      {
         return maxRetries;
      }


      public void setMaxRetries (
         int maxRetries)
      {
         this.maxRetries = maxRetries;
      }


      public long getConnectTimeoutMs ( )
      {
         return connectTimeoutMs;
      }


      public void setConnectTimeoutMs (
         long connectTimeoutMs )
      {
         this.connectTimeoutMs = connectTimeoutMs;
      }


      public long getReadTimeoutMs ( )
      {
         return readTimeoutMs;
      }


      public void setReadTimeoutMs (
         long readTimeoutMs )
      {
         this.readTimeoutMs = readTimeoutMs;
      }


      public double getBackoffFactor ( )
      {
         return backoffFactor;
      }


      public void setBackoffFactor (
         double backoffFactor )
      {
         this.backoffFactor = backoffFactor;
      }

   }


   /**
    * Process-wide defaults that the static setters change. Each instance copies them when it is
    * created, so later changes do not reach existing instances.
    */
   private static RuntimeProperties configuredProperties = new RuntimeProperties ( );

   private RuntimeProperties runtimeProperties = new RuntimeProperties (ReliableServiceInteraction.configuredProperties);

   private Date deadline = null;
   private ServiceInstanceQuery serviceInstanceQuery;
   private String tenantName = null;

   /**
    * Constants identifying the HTTP methods which can be invoked by clients.
    */
   public enum HttpMethod
   {
      POST ("POST", Status.OK, Status.CREATED, Status.ACCEPTED, Status.NO_CONTENT),
      GET ("GET", Status.OK),
      PUT ("PUT", Status.OK, Status.ACCEPTED),
      DELETE ("DELETE", Status.OK, Status.NO_CONTENT);

      private final Set <Status> successStatuses;
      private final String methodName;


      HttpMethod (
         String name,
         Status... successStatuses)
      {
         this.methodName = name;
         this.successStatuses = new HashSet <> ( );
         this.successStatuses.addAll (Arrays.asList (successStatuses));
      }


      private String getMethodName ( )
      {
         return methodName;
      }
   }


   public static long getConfiguredOperationTimeout ( )
   {
      return configuredProperties.operationTimeoutMs;
   }


   public static void setConfiguredOperationTimeout (
      long value,
      TimeUnit unit)
   {
      configuredProperties.operationTimeoutMs = TimeUnit.MILLISECONDS.convert (value, unit);
   }


   public static long getConfiguredConnectionTimeout ( )
   {
      return configuredProperties.connectTimeoutMs;
   }


   public static void setConfiguredConnectionTimeout (
      long value,
      TimeUnit unit)
   {
      configuredProperties.connectTimeoutMs = TimeUnit.MILLISECONDS.convert (value, unit);
   }


   public static long getConfiguredReadTimeout ( )
   {
      return configuredProperties.readTimeoutMs;
   }


   public static void setConfiguredReadTimeout (
      long value,
      TimeUnit unit)
   {
      configuredProperties.readTimeoutMs = TimeUnit.MILLISECONDS.convert (value, unit);
   }


   public static long getConfiguredInitialRetryDelay ( )
   {
      return configuredProperties.initialRetryDelayMs;
   }


   public static void setConfiguredInitialRetryDelay (
      long value,
      TimeUnit unit)
   {
      configuredProperties.initialRetryDelayMs = TimeUnit.MILLISECONDS.convert (value, unit);
   }


   public static int getConfiguredMaxRetries ( )
   {
      return configuredProperties.maxRetries;
   }


   public static void setConfiguredMaxRetries (
      int retries)
   {
      configuredProperties.maxRetries = retries;
   }


   public static double getConfiguredBackoffFactor ( )
   {
      return configuredProperties.backoffFactor;
   }


   public static void setConfiguredBackoffFactor (
      double value)
   {
      configuredProperties.backoffFactor = value;
   }


   public Date getDeadline ( )
   {
      return deadline;
   }


   public void setDeadline (
      Date deadline)
   {
      this.deadline = deadline;
   }


   public ReliableServiceInteraction withDeadline (
      Date deadline)
   {
      this.deadline = deadline;
      return this;
   }


   public void setServiceInstanceQuery (
      ServiceInstanceQuery serviceInstanceQuery )
   {
      this.serviceInstanceQuery = serviceInstanceQuery;
   }


   public ReliableServiceInteraction withServiceInstanceQuery (
      ServiceInstanceQuery serviceInstanceQuery)
   {
      this.serviceInstanceQuery = serviceInstanceQuery;

      return this;
   }


   public void setTenant (
      String tenantName )
   {
      this.tenantName = tenantName;
   }


   public ReliableServiceInteraction withTenantName (
      String tenantName)
   {
      this.tenantName = tenantName;

      return this;
   }


   public InstanceInfo lookup ( ) throws BasicServiceMalfunctionException
   {
      ServiceManagerInteraction serviceManagerInteraction = ServiceManagerInteraction.getInstance ( );
      int attempts = 0;
      long delayMilliSecs = this.runtimeProperties.lookupDelayMs;
      BasicServiceMalfunctionException causeException = null;
      boolean loggedFailedLookup = false;

      this.setDeadline ( );
      // Lookup retries are limited only by the deadline, not by maxRetries. They use a fixed
      // delay, 500 ms by default, with no backoff.
      while ( ! isRequestExpired ( ) )
      {
         try
         {
            return serviceManagerInteraction.getServiceInstanceInfo (this.serviceInstanceQuery);
         }
         catch (BasicServiceMalfunctionException ex)
         {
            if ( ! loggedFailedLookup )
            {
               LOGGER.info ("lookup failed for " + this.serviceInstanceQuery);
               loggedFailedLookup = true;
            }

            causeException = ex;
         }

         ++attempts;

         // Stops early if sleeping would run past the deadline, rather than waking up already
         // expired.
         if (sleepBeforeRetry (delayMilliSecs))
         {
            LOGGER.info ("Bailing after " + attempts + " lookup attempts - too close to timeout");
            break;
         }
      }

      String serviceName = this.serviceInstanceQuery.getInstanceInfo ( ).getServiceName ( );

      // When no attempt ran at all, because the deadline had already passed, there is no cause and
      // a plain failure is thrown.
      if (causeException != null)
      {
         throw new BasicServiceMalfunctionException ("OMC service lookup failed", serviceName,
                                                     causeException.getServiceStatus ( ), causeException);
      }
      else
      {
         throw new BasicServiceMalfunctionException ("OMC service lookup failed", serviceName);
      }
   }


   /**
    * Invoke a POST method to the given service end point. Do retries with another end point if retriable error codes are returned or
    * socket errors occur.
    * 
    * @param targetDescriptor descriptor to retrieve the service end point URL from, together with the relative URL
    * @param inputObject the object to be posted. Must be a string or a POJO that will be serialized to JSON.
    * @throws BasicServiceMalfunctionException if the request fails or returns an unexpected status code
    */
   public void post (
      ServiceTargetDescriptor targetDescriptor,
      Object inputObject)
      throws BasicServiceMalfunctionException
   {
      this.invoke (HttpMethod.POST, targetDescriptor, inputObject, null);
   }


   /**
    * Invoke a POST method to the given service end point. Do retries with another end point if retriable error codes are returned or
    * socket errors occur.
    * 
    * @param targetDescriptor descriptor to retrieve the service end point URL from, together with the relative URL
    * @param inputObject the object to be posted. Must be a string or a POJO that will be serialized to JSON.
    * @param responseClass the class the response is parsed into
    * @return the parsed response
    * @throws BasicServiceMalfunctionException if the request fails or returns an unexpected status code
    */
   public <T> T post (
      ServiceTargetDescriptor targetDescriptor,
      Object inputObject,
      Class <T> responseClass)
      throws BasicServiceMalfunctionException
   {
      return this.invoke (HttpMethod.POST, targetDescriptor, inputObject, responseClass);
   }


   /**
    * Invoke a POST method to the given service end point. Do retries with another end point if retriable error codes are returned or
    * socket errors occur.
    * 
    * @param targetDescriptor descriptor to retrieve the service end point URL from, together with the relative URL
    * @param inputObject the object to be posted. Must be a string or a POJO that will be serialized to JSON.
    * @param headers additional request headers
    * @param responseClass the class the response is parsed into
    * @return the parsed response
    * @throws BasicServiceMalfunctionException if the request fails or returns an unexpected status code
    */
   public <T> T post (
      ServiceTargetDescriptor targetDescriptor,
      Object inputObject,
      Map<String, String> headers,
      Class <T> responseClass)
      throws BasicServiceMalfunctionException
   {
      return this.invoke (HttpMethod.POST, targetDescriptor, inputObject, headers, responseClass);
   }

   public <T> T get (
         ServiceTargetDescriptor targetDescriptor,
         Class <T> responseClass)
         throws BasicServiceMalfunctionException
   {
      return this.invoke (HttpMethod.GET, targetDescriptor, null, responseClass);
   }
	  
	 public <T> T get (
         ServiceTargetDescriptor targetDescriptor,
         Map<String, String> headers,
         Class <T> responseClass)
         throws BasicServiceMalfunctionException
   {
      return this.invoke (HttpMethod.GET, targetDescriptor, null, headers, responseClass);
   }
   

   /**
    * Invoke a PUT method with the given service end point. Do retries with another end point if retriable error codes are returned
    * or socket errors occur.
    * 
    * @param targetDescriptor descriptor to retrieve the service end point URL from, together with the relative URL
    * @param inputObject the object to be put. Must be a string or a POJO that will be serialized to JSON.
    * @throws BasicServiceMalfunctionException if the request fails or returns an unexpected status code
    */
   public void put (
      ServiceTargetDescriptor targetDescriptor,
      Object inputObject)
      throws BasicServiceMalfunctionException
   {
      this.invoke (HttpMethod.PUT, targetDescriptor, inputObject, null);
   }


   /**
    * Invoke a PUT method with the given service end point. Do retries with another end point if retriable error codes are returned
    * or socket errors occur.
    * 
    * @param targetDescriptor descriptor to retrieve the service end point URL from, together with the relative URL
    * @param inputObject the object to be put. Must be a string or a POJO that will be serialized to JSON.
    * @param responseClass the class the response is parsed into
    * @return the parsed response
    * @throws BasicServiceMalfunctionException if the request fails or returns an unexpected status code
    */
   public <T> T put (
      ServiceTargetDescriptor targetDescriptor,
      Object inputObject,
      Class <T> responseClass)
      throws BasicServiceMalfunctionException
   {
      return this.invoke (HttpMethod.PUT, targetDescriptor, inputObject, responseClass);
   }


   public void delete (
      ServiceTargetDescriptor targetDescriptor)
      throws BasicServiceMalfunctionException
   {
      this.invoke (HttpMethod.DELETE, targetDescriptor, null, null);
   }
   
   public <T> T delete (
		      ServiceTargetDescriptor targetDescriptor,
		      Map<String,String>headers,
		      Class <T> responseClass	    		  
		   )
            throws BasicServiceMalfunctionException
	  {
	    return this.invoke (HttpMethod.DELETE, targetDescriptor, null, headers, responseClass);
	  }

   public <T> T delete (
      ServiceTargetDescriptor targetDescriptor,
      Class <T> responseClass)
      throws BasicServiceMalfunctionException
   {
      return this.invoke (HttpMethod.DELETE, targetDescriptor, null, responseClass);
   }


   private <T> T invoke (
      HttpMethod method,
      ServiceTargetDescriptor targetDescriptor,
      Object inputObject,
      Class <T> responseClass)
      throws BasicServiceMalfunctionException
   {
      return invoke(method, targetDescriptor, inputObject, null, responseClass);
   }


   private <T> T invoke (
      HttpMethod method,
      ServiceTargetDescriptor targetDescriptor,
      Object inputObject,
      Map<String,String> headers,
      Class <T> responseClass)
      throws BasicServiceMalfunctionException
   {
      // Requires that the service instance query has been set, both here and in lookup.
      String serviceName = this.serviceInstanceQuery.getInstanceInfo ( ).getServiceName ( );
      Set <InstanceInfo> instancesFailedRetriable = new HashSet <> ( );
      Set <InstanceInfo> instancesFailedHopelessly = new HashSet <> ( );

      ServiceManagerInteraction serviceManagerInteraction = ServiceManagerInteraction.getInstance ( );
      int attempts = 0;
      BasicServiceMalfunctionException causeException = null;
      long lookupDelayMs = this.runtimeProperties.getLookupDelayMs ( );
      long httpRequestRetryMs = this.runtimeProperties.getInitialRetryDelayMs ( );
      boolean loggedFailedLookup = false;

      // The deadline is fixed on the first call and then kept. On a reused object, later calls
      // share the same deadline unless it is reset.
      this.setDeadline ( );
      while ((attempts < this.runtimeProperties.getMaxRetries ( )) && ! isRequestExpired ( ))
      {
         InstanceInfo serviceInstance = null;

         try
         {
            // Instances excluded for either reason are passed as undesirable, so the lookup
            // prefers one that has not failed yet.
            Set <InstanceInfo> undesirables = new HashSet <> (instancesFailedRetriable);

            undesirables.addAll (instancesFailedHopelessly);
            serviceInstance = serviceManagerInteraction.getServiceInstanceInfo (this.serviceInstanceQuery, undesirables);
         }
         catch (BasicServiceMalfunctionException ex)
         {
            if ( ! loggedFailedLookup )
            {
               LOGGER.info ("lookup failed for " + this.serviceInstanceQuery);
               loggedFailedLookup = true;
            }

            if (causeException == null)
            {
               causeException = ex;
            }
         }

         // A lookup can return an instance already marked hopeless even though it was passed as
         // undesirable. That means no usable alternative is left, so the loop stops instead of
         // calling it again.
         if (serviceInstance == null || instancesFailedHopelessly.contains (serviceInstance))
         {
            if (serviceInstance != null)
            {
               LOGGER.info ("Skipping retry with blacklisted instance " + serviceInstance);
               break;
            }
            else
            {
               // A failed lookup does not count toward maxRetries. Only the deadline limits these
               // retries.
               if (sleepBeforeRetry (lookupDelayMs))
               {
                  LOGGER.info ("Bailing on lookup retry at attempt " + attempts + " - will timeout");
                  break;
               }
            }

            // The attempt counter is left unchanged and the loop condition is checked again.
            continue;
         }

         String endpoint = null;

         try
         {
            endpoint = targetDescriptor.extractEndpoint (serviceInstance);
         }
         catch (BasicServiceMalfunctionException ex)
         {
            causeException = ex;
            // If no endpoint can be extracted, this instance is excluded for the rest of this
            // invocation.
            instancesFailedHopelessly.add (serviceInstance);
         }

         if (endpoint != null)
         {
            try
            {
               String url = endpoint;

               if (targetDescriptor.getRelativeUrl ( ) != null && ! targetDescriptor.getRelativeUrl ( ).isEmpty ( ))
               {
                  if (targetDescriptor.getRelativeUrl ( ).startsWith ("?") ||
                      targetDescriptor.getRelativeUrl ( ).startsWith ("#") ||
                      url.endsWith ("/"))
                  {
                     url += targetDescriptor.getRelativeUrl ( );
                  }
                  else
                  {
                     url += "/" + targetDescriptor.getRelativeUrl ( );
                  }
               }

               // Validate the resulting URL
               new URI (url);

               if (attempts > 1)
               {
                  LOGGER.info ("attempt number " + attempts + " using " + url);
               }

               // The delay applies only when the chosen instance already failed with a retryable
               // error. A first try on a new instance goes out immediately.
               if (instancesFailedRetriable.contains (serviceInstance))
               {
                  LOGGER.debug ("Waiting " + httpRequestRetryMs + " ms before retry");

                  if (sleepBeforeRetry (httpRequestRetryMs))
                  {
                     LOGGER.info ("Bailing on retry at attempt " + attempts + " - too close to timeout");
                     break;
                  }

                  // Exponential backoff with jitter: each wait is the previous one times the
                  // backoff factor times a random value between 0.9 and 1.1. With the defaults of
                  // 50 ms and a factor of 2.0, the next wait falls between 90 and 110 ms.
                  httpRequestRetryMs = (long) (httpRequestRetryMs * this.runtimeProperties.backoffFactor
                                                               * (0.9 + delayRand.nextDouble ( ) * 0.2));
               }

               // Attempts are counted only for requests actually sent, so lookup failures never
               // use up the retry budget.
               ++attempts;

               return this.doHttpRequest (method, url, inputObject, headers, responseClass, serviceInstance);
            }
            catch (URISyntaxException ex)
            {
               throw new BasicServiceMalfunctionException ("invalid input - generates illegal URL", serviceName, ex);
            }
            catch (BasicServiceMalfunctionException ex)
            {
               causeException = ex;

               // A status of 0 marks a local failure with no HTTP response. That is rethrown at
               // once without trying another instance.
               if (ex.getServiceStatus ( ) != 0)
               {
                  Status status = Status.fromStatusCode (ex.getServiceStatus ( ));
                  switch (status != null ? status : Status.INTERNAL_SERVER_ERROR)
                  {
                     // These statuses mark the instance as retryable. A later pass may choose it
                     // again, after the backoff delay.
                     case SERVICE_UNAVAILABLE:
                     case UNAUTHORIZED:
                        instancesFailedRetriable.add (serviceInstance);
                           LOGGER.error ("request to " + endpoint + " failed (retryable) " + ex.getServiceStatus ( ));
                        continue;
                     // Client-side errors are rethrown immediately because another instance would
                     // reject the same request.
                     case BAD_REQUEST:
                     case FORBIDDEN:
                     case NOT_ACCEPTABLE:
                     case GONE:
                     case CONFLICT:
                     case PRECONDITION_FAILED:
                     case UNSUPPORTED_MEDIA_TYPE:
                           LOGGER.error ("request to " + endpoint + " failed with fatal status " +
                                         ex.getServiceStatus ( ));
                        throw ex;
                     case NOT_FOUND:
                           LOGGER.warn ("request to " + endpoint + " failed with fatal status " +
                                         ex.getServiceStatus ( ));
                        throw ex;
                     // Any other status, for example 500, excludes this instance for good and
                     // looks for another one.
                     default:
                        instancesFailedHopelessly.add (serviceInstance);
                        instancesFailedRetriable.remove (serviceInstance);
                           LOGGER.error ("request to " + endpoint + " failed (not retryable) " + ex.getServiceStatus ( ));
                        continue;
                  }
               }
               else
               {
                     LOGGER.error ("request to " + endpoint + " failed with local error", ex);

                  throw ex;   
               }
            }
            catch (ConnectTimeoutException ex)
            {
               LOGGER.error ("Timed out connecting to " + endpoint, ex);
               causeException = new BasicServiceMalfunctionException ("failed to connect to " + endpoint, serviceName, ex);

               instancesFailedRetriable.add (serviceInstance);
            }
            catch (IOException ex)
            {
                  LOGGER.error ("request to " + endpoint + " failed (not retriable)", ex);
               causeException = new BasicServiceMalfunctionException ("failed to complete request to " + endpoint, serviceName, ex);
               instancesFailedHopelessly.add (serviceInstance);
               instancesFailedRetriable.remove (serviceInstance);
            }
         }
      }

      // The message separates an exhausted retry budget from hitting the deadline. The cause's
      // status, when there is one, is carried along.
      if (causeException != null)
      {
         if (attempts >= this.runtimeProperties.getMaxRetries ( ))
         {
            throw new BasicServiceMalfunctionException ("OMC service invocation failed after " + attempts + " attempts",
                                                        serviceName, causeException.getServiceStatus ( ), causeException);
         }
         else
         {
            throw new BasicServiceMalfunctionException ("OMC service invocation timed out",
                                                        serviceName, causeException.getServiceStatus ( ), causeException);
         }
      }
      else
      {
         if (attempts >= this.runtimeProperties.getMaxRetries ( ))
         {
            throw new BasicServiceMalfunctionException ("OMC service invocation failed after " + attempts + " attempts",
                                                        serviceName);
         }
         else
         {
            throw new BasicServiceMalfunctionException ("OMC service invocation timed out without finding a service instance to call",
                                                        serviceName);
         }
      }
   }


   private <T> T doHttpRequest (
      HttpMethod method,
      String url,
      Object payload,
      Class <T> responseClass,
      InstanceInfo info)
      throws BasicServiceMalfunctionException, IOException
   {
      return doHttpRequest(method, url, payload, null, responseClass, info);
   }


   @SuppressWarnings ("unchecked")
   private <T> T doHttpRequest (
      HttpMethod method,
      String url,
      Object payload,
      Map<String,String> headers,
      Class <T> responseClass,
      InstanceInfo info)
      throws BasicServiceMalfunctionException, IOException
   {
      T result = null;

      // When HttpResult is requested, the raw result is returned with no status check. The request
      // body is sent as null, so payload is not transmitted.
      if (HTTPWrapper.HttpResult.class.equals (responseClass))
      {
         // Timeouts are narrowed to int. Values above Integer.MAX_VALUE milliseconds would
         // overflow.
         result = (T) HTTPWrapper.httpRequest (method.getMethodName ( ), url, null, this.tenantName, headers,
                                               (int) this.runtimeProperties.connectTimeoutMs,
                                               (int) this.runtimeProperties.readTimeoutMs,
                                               info);
      }
      else
      {
         HTTPWrapper.HttpResult responseData = HTTPWrapper.httpJsonRequest (method.getMethodName ( ), url, payload, this.tenantName, headers,
                                                                (int) this.runtimeProperties.connectTimeoutMs,
                                                                (int) this.runtimeProperties.readTimeoutMs,
                                                                info);

         // Each method accepts only its own set of statuses. For example, PUT accepts 200 and 202
         // but not 201 or 204.
         if ( ! method.successStatuses.contains (Status.fromStatusCode (responseData.getStatus ( ))))
         {
            String suggestedResult = responseData.getData ( );
            throw new BasicServiceMalfunctionException (method + " on " + url + " returned with unexpected status " +
                                                        responseData.getStatus ( ),
                                                        this.serviceInstanceQuery.getInstanceInfo ( ).getServiceName ( ),
                                                        responseData.getStatus ( )).withSuggestedBody (suggestedResult);
         }

           LOGGER.debug("The result data is " + responseData.getData());
           // A 204 response yields null without parsing, even when a response class was given.
           if(responseData.getStatus() == Status.NO_CONTENT.getStatusCode()){
        	   result=null;
           }else
        	   result = this.parseResponse (responseData.getData ( ), responseClass);
      }

      return result;
   }


   @SuppressWarnings ("unchecked")
   private <T> T parseResponse (
      String response,
      Class <T> responseClass)
      throws BasicServiceMalfunctionException
   {
      T result = null;

      // A null response class means the body is discarded and null is returned.
      if (responseClass != null)
      {
         if (responseClass == String.class)
         {
            result = (T) response;
         }
         else
         {
            try
            {
               // Unknown JSON properties are ignored, so extra fields from the service do not
               // break deserialization.
               ObjectMapper deserializer = new ObjectMapper ( )
                  .configure (DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

               result = deserializer.readValue (response, responseClass);
            }
            catch (IOException ex)
            {
               LOGGER.error ("Could not unmarshal HTTP response as JSON to " + responseClass.getSimpleName ( ), ex);

                        throw new BasicServiceMalfunctionException ("Cannot parse response to Java bean: " + responseClass.getSimpleName ( ) + "::" +
                                                                    ex.getMessage ( ) + "::" + response,
                                                                    this.serviceInstanceQuery.getInstanceInfo ( ).getServiceName ( ),
                                                                    ex);
            }
         }
      }

      return result;
   }


   private void setDeadline ( )
   {
      if (this.deadline == null)
      {
         this.deadline = new Date (new Date ( ).getTime ( ) + this.runtimeProperties.getOperationTimeoutMs ( ));
      }
   }


   private boolean isRequestExpired ( )
   {
      return this.willTimeOutWithin (0, TimeUnit.MILLISECONDS);
   }


   private boolean willTimeOutWithin (
      long value,
      TimeUnit unit)
   {
      long msecs = TimeUnit.MILLISECONDS.convert (value, unit);

      // True when now plus the given interval is strictly after the deadline.
      return (new Date (new Date ( ).getTime ( ) + msecs).after (this.deadline));
   }


   private final static Random delayRand = new Random (System.currentTimeMillis ( ));


   private boolean sleepBeforeRetry (
      long sleepTime)
   {
      // Returns true without sleeping when the sleep would end past the deadline. Callers treat
      // true as the signal to give up.
      if (willTimeOutWithin (sleepTime, TimeUnit.MILLISECONDS))
      {
         return true;
      }
      else
      {
         try
         {
            Thread.sleep (sleepTime);
         }
         catch (InterruptedException ex)
         {
            // An interrupt ends the sleep early, restores the interrupt flag and gives up.
            Thread.currentThread ( ).interrupt ( );
            return true;
         }

         return false;
      }
   }
}
