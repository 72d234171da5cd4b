/*
 * Declares the file and command operations the network code needs on a remote host: fetching a
 * file to a local path or as a stream, saving text or a sized stream, checking existence, size and
 * permissions, and running a named operation in a working directory. Every method takes the host
 * name and a credential reference, so each call carries its own authentication.
 */
package oracle.sysman.emo.net.common;

import java.io.InputStream;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public interface IOHandler
{
	public boolean getFile( String hostName, String remoteFile, String localFile, EMCredentialReference credRef) throws ContextException;
	public InputStream getFileStream( String hostName, String fileName, EMCredentialReference credRef) throws ContextException;
	public boolean saveFile(String hostName, String remoteFile, String data, EMCredentialReference credRef) throws ContextException;
	public boolean saveFile(String hostName, String remoteFile, InputStream instream, long fileSize, EMCredentialReference credRef ) throws ContextException;
	public boolean fileExists( String hostName, String file, EMCredentialReference credRef);
	public String remoteOp( String hostName, String opName, String[] opArgs, String workDir, EMCredentialReference credRef ) throws ContextException;
	public boolean changePermissions( String hostName, String file, int permValue, EMCredentialReference credRef );
	public int getFileSize( String hostName, String file, EMCredentialReference credRef );
}
