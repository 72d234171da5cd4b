/*
 * Writes a string as a UTF-8 file onto a remote host, either through a job's execution context
 * against a target or through a RemoteCtrl bound to an agent URL. The second path first resolves a
 * credential reference with getEMCredRef and saves it. That reference is a named credential, or
 * else the normal host credential set for the given host.
 */
package oracle.sysman.db.provisioning.model.datapump.beans;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class RemoteSQLFileCreator {

  public void createRemoteFile(ExecutionContext execContext, Target target, String fileContent,
                               String destFile, EMCredentialReference credref)
            throws RemoteOperationException, CommException, IOException {

    try {
      // The byte array's length, not the string's, is passed as the size, since "é" is one
      // character but two UTF-8 bytes.
      byte[] contents = fileContent.getBytes("UTF-8");
      ByteArrayInputStream bis = new ByteArrayInputStream(contents);
      execContext.putFile(target, bis, contents.length, destFile, credref, false);
    } catch (UnsupportedEncodingException e) {

      // UTF-8 is always supported by the Java platform, so this branch is not reached; failures
      // from putFile itself propagate to the caller.
      e.printStackTrace();
    }
  }
  
  public void createRemoteFile(String remoteFile, String emdUrl, String remoteHost, String fileContent, String namedCred) throws RemoteOperationException, CommException, IOException, EMCredentialException, SQLException {

      try {
          // Credential resolution runs first, so a bad credential or a failed save throws before
          // RemoteCtrl is created or any content is sent.
          EMCredentialReference ref = getEMCredRef(namedCred, remoteHost);

          RemoteCtrl remoteOp = new RemoteCtrl(emdUrl);

          // As in the other overload, the byte count of the UTF-8 encoding is the size passed to
          // remotePut.
          byte[] contents = fileContent.getBytes("UTF-8");
          ByteArrayInputStream bis = new ByteArrayInputStream(contents);
          remoteOp.remotePut(ref, bis, contents.length, remoteFile, true);

      } catch (UnsupportedEncodingException e) {

        e.printStackTrace();
      }
  }
  
  /**
   * Resolves a credential reference and saves it before returning it. A name in the form
   * "name:owner" is split into the credential name first and the owner second. A name with no
   * colon is the credential name, with the current EM user as owner.
   */
  public EMCredentialReference getEMCredRef(String credName, String hostName)
  throws EMCredentialException, SQLException
  {
    // Separator between credential name and owner inside credName.
    String CRED_SEP = ":";

    EMCredentialReference emCredRef = null;
    if (!DbProvCommonUtil.isNullOrEmpty(credName))
   {
      String sCredName = null, sCredOwner = null;
      if (credName.indexOf(CRED_SEP) != -1){
        // Only the first two pieces are read, the name at index 0 and the owner at index 1.
        List<String> credList = DbProvCommonUtil.explodeString(credName, CRED_SEP);
        sCredName = credList.get(0);
        sCredOwner = credList.get(1);
       }
      else{
        sCredName = credName;
        sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
      }

      emCredRef = 
        EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner,
                                                                          sCredName,
                                                                           null,
                                                                           EMCredentialObjectFactory.createDefaultActivity());
    }
    else {
      // Without a name, the "host" credential set "HostCredsNormal" is used, scoped to hostName as
      // a host target when one is given.
      EMCredentialReferenceForCredSet credRefForCredSet =
        EMCredentialObjectFactory.createCredentialReferenceUsingSetName("host", "HostCredsNormal",
                                                                         null,
                                                                         EMCredentialObjectFactory.createDefaultActivity());
      if (!DbProvCommonUtil.isNullOrEmpty(hostName))
      {
        credRefForCredSet.setTargetName(hostName, "host");
      }

      emCredRef = credRefForCredSet;
    }
    if (null != emCredRef) {
      // The reference is saved through the credential service on the current security connection
      // before being returned; failures from this save propagate to the caller.
      EMSecurityContext.getCredentialService().saveCredentialReference(EMSecurityContext.getConnection(),
                                                                       emCredRef);
    }


    return emCredRef;
  }


}
