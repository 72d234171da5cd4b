/*
 * Provides static helpers for the credential segment bean. initializeCredentialBean creates and
 * configures the bean for a target, with search, SYSDBA and credential-type settings that depend
 * on the event and source type. verifyHostCredentials and verifyDatabaseCredentials read the
 * credential chosen in that bean and test it against a host or a database target. Each throws an
 * Exception carrying the test's error text when the exit code is -1.
 */
package oracle.sysman.emo.dblinks;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.targetauth.intg.TestDBCredentialHandler;

public class ScnCredentialsUtil {
 
private static final Log4jLogger s_log = Log4jLogger.getInstance("ScnCredentialsUtil");
  
  /**
   * Every exception thrown inside the try block, including EMCredentialException and a
   * NullPointerException from a null event or sourceType, is caught and logged only at debug
   * level. The caller can therefore receive null, if creation failed, or a partly configured bean.
   */
  public static EMCredsSegmentBean initializeCredentialBean(
            String credsRefId, String credsType, String targetName, 
            String targetType, String titleText, 
            String instText, String event, String sourceType) 
            throws EMCredentialException {

    EMCredsSegmentBean emCredsSegmentBean = null;

    try {

      emCredsSegmentBean =
      EMCredentialObjectFactory.createCredsSegmentBean(credsRefId);

      emCredsSegmentBean.setTarget(targetName, targetType);
      emCredsSegmentBean.setStripeName("TARGETS");

      emCredsSegmentBean.setAlwaysSaveNewCred(true);
      
      emCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

      // Search by credential set and by name is turned on only for these two events when a target
      // name is present. For example, "setScnCompatBulk" with a null targetName turns both off.
      if ((event.equals("setScnCompatCreds") || event.equals("setScnCompatBulk")) && targetName != null)
      {
        emCredsSegmentBean.setSearchByCredSet(true);
        emCredsSegmentBean.setSearchByCredName(true);
      }
      else {
        emCredsSegmentBean.setSearchByCredSet(false);
        emCredsSegmentBean.setSearchByCredName(false);
      }
      emCredsSegmentBean.setNewCredAllowed(true);

      emCredsSegmentBean.setTitle(titleText);
      emCredsSegmentBean.setInstruction(instText);


      emCredsSegmentBean.setAuthenticatingTargetType(credsType);

      // "host" allows DBHostCreds, and "oracle_database" or "rac_database" allows DBCreds. Any
      // other type leaves the supported credential types unset.
      if ("host".equals(credsType))
        emCredsSegmentBean.setSupportedCredTypes(new String[]{"DBHostCreds"});
      else if ("oracle_database".equals(credsType) || "rac_database".equals(credsType))
        emCredsSegmentBean.setSupportedCredTypes(new String[]{"DBCreds"});

    
      EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
      emCredsSegmentBean.setActivity(activity);

      emCredsSegmentBean.setPasswordVerificationAllowed(true);

      // This test uses the event name for the single case but the source type "scnCompatBulk" for
      // the bulk case.
      if (event.equals("setScnCompatCreds") || sourceType.equals("scnCompatBulk"))
        emCredsSegmentBean.addConfigOption("dbcreds.force_sysdba_role", "true");
      
      // Called last, after every setting above has been made.
      emCredsSegmentBean.applyInputSettings();
  
    } catch (Exception ex) {
      if (s_log.isDebugEnabled())
          s_log.debug("Exception in initializeCredentialBean()", ex);
    }

    return emCredsSegmentBean;
  }

  /**
   * Only an exit code of -1 counts as failure; any other code returns normally. The credential is
   * tested against hostName with the target type "host".
   */
  public static void verifyHostCredentials(EMCredsSegmentBean credsBean, 
                                           String hostName)
  throws EMCredentialException, Exception
  {
    EMCredentialReference hostCredRef = credsBean.getCredentialReference();
    EMCredential hostCred = hostCredRef.getCredential();
    String exception = null;

    TestHostCredential hostCredsValidator = new TestHostCredential();
    EMTestResult result = hostCredsValidator.testCredential(hostName,
                                                            "host",
                                                            hostCred);
    if (result.getExitCode() == -1) {
      exception = result.getError();
      throw new Exception(exception);
    }


  }

  /**
   * Works like the host check, but tests the credential against the caller's own target name and
   * type.
   */
  public static void verifyDatabaseCredentials(EMCredsSegmentBean credsBean, 
                                               String targetName, String targetType)
  throws EMCredentialException, Exception
  {
    EMCredentialReference dbCredRef = credsBean.getCredentialReference();
    EMCredential dbCred = dbCredRef.getCredential();
    String exception = null;

    TestDBCredentialHandler dbCredsValidator = new TestDBCredentialHandler();
    EMTestResult result = dbCredsValidator.testCredential(targetName,
                                                         targetType,
                                                         dbCred);
    if (result.getExitCode() == -1) {
      exception = result.getError();
      throw new Exception(exception);
    }
  }
}
