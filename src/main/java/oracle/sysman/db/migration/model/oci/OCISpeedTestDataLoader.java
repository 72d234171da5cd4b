/*
 * Turns a speed test request payload into a flat map of input parameters, and copies such a map
 * into ConfigData. convert rejects a null payload, a blank action, missing storage, a storage type
 * other than OBJECTSTORE (the default when blank) and an object store missing its URL, bucket or
 * key fields. When a credential name is given, the stored tenancy, user, fingerprint and private
 * key replace the payload's values. The namespace is looked up when absent. loadData then writes
 * known keys whose values are non-blank strings, and other values are dropped.
 */
package oracle.sysman.db.migration.model.oci;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.clouddb.DataTransferInfo;
import oracle.sysman.emo.db.migration.clouddb.OCIConnectionUtil;
import oracle.sysman.emo.db.migration.clouddb.ObjectStoreInfo;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.common.configdata.api.JsonPayloadDataLoader;
import oracle.sysman.emo.util.common.configdata.api.Validator;

public class OCISpeedTestDataLoader implements JsonPayloadDataLoader<OCISpeedTestRequestPayload>
{
  private static final Logger s_log = Logger.getLogger(OCISpeedTestDataLoader.class);
  private static final String STRING_TYPE = "String";

  /**
   * Only OBJECTSTORE is accepted; isValidStorageType compares names exactly and case-sensitively.
   */
  private enum STORAGE_TYPE
  {
    OBJECTSTORE;
  }

  /**
   * Overload without a payload; like the overriding one it returns no validators.
   */
  public List<String> getValidators()
  {
      return Collections.emptyList();
  }

  @Override
  public List<Validator> getValidators(OCISpeedTestRequestPayload payload)
  {
      return Collections.emptyList();
  }

  @Override
  public void loadData(Map<String, Object> inputParams, ConfigData configData) throws Exception
  {
      // Each key is copied only if present in inputParams with a non-blank String value. The
      // variable's current lock state is passed along with the write.
      setConfigDataOfType(configData, inputParams, OCISpeedTestConstants.UPLOAD_HOST, STRING_TYPE);
      setConfigDataOfType(configData, inputParams, OCISpeedTestConstants.HTTP_PROXY_HOST, STRING_TYPE);
      setConfigDataOfType(configData, inputParams, OCISpeedTestConstants.HTTP_PROXY_PORT, STRING_TYPE);
      setConfigDataOfType(configData, inputParams, OCISpeedTestConstants.OCI_HOST, STRING_TYPE);
      setConfigDataOfType(configData, inputParams, OCISpeedTestConstants.OCI_BUCKET_NAME, STRING_TYPE);
      setConfigDataOfType(configData, inputParams, OCISpeedTestConstants.OCI_FINGER_PRINT, STRING_TYPE);
      setConfigDataOfType(configData, inputParams, OCISpeedTestConstants.OCI_NAMESPACE, STRING_TYPE);
      setConfigDataOfType(configData, inputParams, OCISpeedTestConstants.OCI_PRIVATE_KEY, STRING_TYPE);
      setConfigDataOfType(configData, inputParams, OCISpeedTestConstants.OCI_TENANCY_ID, STRING_TYPE);
      setConfigDataOfType(configData, inputParams, OCISpeedTestConstants.OCI_USER_ID, STRING_TYPE);
      setConfigDataOfType(configData, inputParams, OCISpeedTestConstants.WORK_DIR, STRING_TYPE);
      setConfigDataOfType(configData, inputParams, OCISpeedTestConstants.PARALLELISM, STRING_TYPE);
      setConfigDataOfType(configData, inputParams, OCISpeedTestConstants.HOST_CREDS, STRING_TYPE);

  }

  /**
   * The type check ignores case. "List" values go through writeListToConfigData and STRING_TYPE
   * values through setStringToConfigData. Any other type, or a value of the wrong class, is
   * skipped without error.
   */
  private void setConfigDataOfType(ConfigData configData, Map<String, Object> inputParams, String key, String type) throws Exception
  {
      if ( inputParams.containsKey(key) )
      {
          Object o = inputParams.get(key);
          if ( type.equalsIgnoreCase("List") )
          {
              if( o instanceof List )
              {
                  ConfigDataUtil.writeListToConfigData(configData, key, (List)inputParams.get(key), configData.isVariableLocked(key));
              }
              }
              else if ( type.equalsIgnoreCase(STRING_TYPE) )
              {
                  if ( o instanceof String )
                  {
                      setStringToConfigData(configData, (String)inputParams.get(key), key);
                  }
          }
      }
  }

  @Override
  public String getDynamicDPName()
  {
      return OCISpeedTestConstants.DP_NAME;
  }

  @Override
  public Map<String, Object> convert(OCISpeedTestRequestPayload payload) throws Exception
  {
      // Each rejected input is logged as severe and thrown as IllegalArgumentException, so convert
      // either returns a full map or fails.
      if ( payload == null )
      {
          Exception e = new IllegalArgumentException("Speed test payload is empty.");
          s_log.severe("Speed test payload is empty.", e);
          throw e;
      }

      Map<String, Object> inputParams = new HashMap<String, Object>();

      if ( ConfigDataUtil.isNullOrEmpty( payload.getAction() ) )
      {
          Exception e = new IllegalArgumentException("Action is not specified.");
          s_log.severe(e.getMessage(), e);
          throw e;
      }

      DataTransferInfo storage = payload.getSpeedTestInfo();
      if ( storage == null )
      {
          Exception e = new IllegalArgumentException("Storage details are mandatory.");
          s_log.severe("Storage payload is empty.", e);
          throw e;
      }

      String storageType = storage.getType();
      if ( ConfigDataUtil.isNullOrEmpty( storageType ) )
      {
          storageType = STORAGE_TYPE.OBJECTSTORE.toString();
      }
      if ( !isValidStorageType(storageType) )
      {
          Exception e = new IllegalArgumentException("Invalid storage type: " + storageType);
          s_log.severe("Invalid storage", e);
          throw e;
      }
      // Proxy settings are stored only when both host and port are non-empty. Otherwise neither
      // key is set, and the namespace lookup below receives null for both.
      if(payload.getProxy()!=null&&!payload.getProxy().isEmpty())
      {
        Map<String,String> proxy=payload.getProxy();
        if(proxy.containsKey("host"))
        {
          String proxyHost=proxy.get("host");
          if(!ConfigDataUtil.isNullOrEmpty(proxyHost))
          {
            if(proxy.containsKey("port"))
            {
              String proxyPort=proxy.get("port");
              if(!ConfigDataUtil.isNullOrEmpty(proxyPort))
              {
                setInputParam(inputParams, OCISpeedTestConstants.HTTP_PROXY_HOST, proxyHost);
                setInputParam(inputParams, OCISpeedTestConstants.HTTP_PROXY_PORT, proxyPort);
              }
            }
          }
        }
      }
      ObjectStoreInfo os = storage.getObjectstore();
      if ( os == null )
      {
          Exception e = new IllegalArgumentException("Object store details are mandatory.");
          s_log.severe("No files listed for upload to object store.", e);
          throw e;
      }
      // Credential-map values overwrite whatever the payload carried for these four fields, and
      // this happens before validation, so a credential name can supply them.
      if(!ConfigDataUtil.isNullOrEmpty(os.getCredName()))
      {
        Map<String,String> ociCredMap=ConfigDataUtil.getOCICredMap(os.getCredName(),null,null);
        os.setTenantOcid(ociCredMap.get("TenancyOCID"));
        os.setUserOcid(ociCredMap.get("UserOCID"));
        os.setFingerprint(ociCredMap.get("FingerPrint"));
        os.setPrivateKey(ociCredMap.get("PrivateKey"));
      }

      // The namespace is not validated here, because a blank namespace is looked up instead.
      validateObjectStore(os);

      // The lookup reads the proxy from inputParams, so it must run after the proxy step above.
      if ( ConfigDataUtil.isNullOrEmpty( os.getNamespace() )) {
          String namespace = OCIConnectionUtil.getObjectStorageNamespace(os.getTenantOcid() 
                                                                         , os.getUserOcid() 
                                                                         , os.getFingerprint() 
                                                                         , os.getPrivateKey() 
                                                                         , os.getBaseUrl()
                                                                         , (String)inputParams.get(OCISpeedTestConstants.HTTP_PROXY_HOST)
                                                                         , (String)inputParams.get(OCISpeedTestConstants.HTTP_PROXY_PORT)
                                                                         , payload.getUploadHost()
                                                                         , payload.getUploadHostCred() );
          os.setNamespace(namespace);
      }

      // setInputParam skips null values, so optional payload fields that are absent leave no key,
      // and loadData then writes nothing for them.
      setInputParam(inputParams, OCISpeedTestConstants.OCI_HOST, os.getBaseUrl());
      setInputParam(inputParams, OCISpeedTestConstants.OCI_BUCKET_NAME, os.getBucketName());
      setInputParam(inputParams, OCISpeedTestConstants.OCI_FINGER_PRINT, os.getFingerprint());
      setInputParam(inputParams, OCISpeedTestConstants.OCI_NAMESPACE, os.getNamespace());
      setInputParam(inputParams, OCISpeedTestConstants.OCI_PRIVATE_KEY, os.getPrivateKey());
      setInputParam(inputParams, OCISpeedTestConstants.OCI_TENANCY_ID, os.getTenantOcid());
      setInputParam(inputParams, OCISpeedTestConstants.OCI_USER_ID, os.getUserOcid());
      setInputParam(inputParams, OCISpeedTestConstants.WORK_DIR, payload.getStageDir());
      setInputParam(inputParams, OCISpeedTestConstants.PARALLELISM, payload.getParallelism());
      setInputParam(inputParams, OCISpeedTestConstants.UPLOAD_HOST, payload.getUploadHost());
      setInputParam(inputParams, OCISpeedTestConstants.HOST_CREDS, payload.getUploadHostCred());

      return inputParams;
  }

  private void validateObjectStore(ObjectStoreInfo os) throws Exception
  {
      validateInput("baseUrl", os.getBaseUrl());
      validateInput("bucketName", os.getBucketName());
      validateInput("fingerprint", os.getFingerprint());
      validateInput("privateKey", os.getPrivateKey());
      validateInput("tenantOcid", os.getTenantOcid());
      validateInput("userOcid", os.getUserOcid());
  }

  private void validateInput(String key, String value) throws Exception
  {
      if ( ConfigDataUtil.isNullOrEmpty( value ))
      {
              Exception e = new IllegalArgumentException("Value for " + key + " is mandatory for object store.");
              s_log.severe("Value for " + key + " is mandatory for object store.", e);
              throw e;
      }
  }

  /**
   * Stores the value only when the name is non-empty, the value is non-null and the map exists.
   */
  private void setInputParam(Map<String, Object> inputParams, String varName, Object varVal)
  {
      if (!ConfigDataUtil.isNullOrEmpty(varName) && varVal != null
          && inputParams != null)
      {
          inputParams.put(varName, varVal);
      }
  }

  public void setStringToConfigData(ConfigData configData, String ipValue, String nameInDP) throws Exception
  {
      // Blank or whitespace-only values are ignored, so an existing config value is left as it is.
      if (ipValue == null || ipValue.trim().equals(""))
      {
          return;
      }
      ConfigDataUtil.setStringToConfigData(configData, nameInDP, ipValue, configData.isVariableLocked(nameInDP));
  }

  private boolean isValidStorageType(String storageType)
  {
      STORAGE_TYPE[] storageValues = STORAGE_TYPE.values();
      for (STORAGE_TYPE value : storageValues)
      {
          if (value.toString().equals(storageType))
          {
              return true;
          }
      }
      return false;
  }
}
