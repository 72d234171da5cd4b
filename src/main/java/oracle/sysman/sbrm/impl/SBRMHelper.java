package oracle.sysman.sbrm.impl;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;

import javax.management.MBeanServerConnection;

import oracle.sysman.emo.hamanager.HAException;
import oracle.sysman.emo.hamanager.HATaskResolver;
import oracle.sysman.emo.hamanager.JobSystemProvider;
import oracle.sysman.emo.hamanager.ProcedureProvider;
import oracle.sysman.emo.hamanager.Provider;
import oracle.sysman.sbrm.SBRMException;
import oracle.sysman.sbrm.impl.task.SBRMTaskResolver;

public class SBRMHelper
{	
	public final static String ENGLISH = "en";
	
	/**
	 * Backup call. After computing the task list from the input XML use the
	 * provided provider implementation to execute the backup tasks and produce
	 * a status XML.
	 * 
	 * @param backupXML
	 *            contains the XML data in a String
	 * @param isFile
	 *            Denotes whether <b>backupXML</b> is the name of a input XML
	 *            file or an XML string.
	 * @param provider
	 *            The backup abstraction provider.
	 * @param locale
	 *            The locale object corresponding to the user's locale.
	 * @param callbackConnection
	 *            The connection passed on to the task resolver.
	 * @return A string containing the status XML.
	 * @throws SBRMException
	 */
	public static String backup(String backupXML,	boolean isFile,
			Provider provider,
			Locale locale,
			MBeanServerConnection callbackConnection)
	throws SBRMException
	{
		try
		{
			provider.getLogger().info("starting backup in SBRMHelper");
			String contents = getContents(backupXML, isFile);			
			provider.getLogger().debug("work list in SBRMHelper:\n" + contents);
			//		create request object
			Request request = new BackupRequest(contents, provider, locale);
			provider.getLogger().info("backup request created");
			boolean fullList = false;
			// Job system and procedure providers get the full task list from the resolver.
			if (provider instanceof JobSystemProvider || 
				provider instanceof ProcedureProvider)
				fullList = true;
			HATaskResolver tResolver = new SBRMTaskResolver(
				contents, request.getRequestID(), locale, fullList, 
				provider.getLogger(), callbackConnection);
			// The resolver must be set before execute, because execute asks the provider to create
			// the tasks.
			provider.setTaskResolver(tResolver);

			String status = request.execute();  
			provider.getLogger().info("backup request executed, statusXML=\n" +
				request.getStatusXML());
			return status;
		} 
		catch (IOException e)
		{
			// File read failures are reported with error code 1003.
			throw new SBRMException("1003", e);
		}
		catch (HAException e)
		{
			throw new SBRMException(e);
		}
	}

	/**
	 * Recover call After computing the task list from the input XML use the
	 * provided provider implementation to execute the tasks and produce a
	 * status XML.
	 * 
	 * @param recoverXML
	 *            contains the XML data in a String
	 * @param isFile
	 *            Denotes whether <b>recoverXML</b> is the name of a input XML
	 *            file or an XML string.
	 * @param provider
	 *            The provider used to execute the tasks to be performed.
	 * @param locale
	 *            The locale object corresponding to the user's locale.
	 * @param callbackConnection
	 *            The connection passed on to the task resolver.
	 * @return A string containing the status XML.
	 * 
	 * @throws SBRMException
	 */
	public static String recover(String recoverXML, boolean isFile,
			Provider provider,
			Locale locale,
			MBeanServerConnection callbackConnection)
	throws SBRMException 
	{
		try
		{
			provider.getLogger().info("starting recovery");
			String contents = getContents(recoverXML, isFile);
			provider.getLogger().debug("work list:\n" + contents);
			//	  create request object
			Request request = new RecoverRequest(contents, provider, locale);
			provider.getLogger().info("recover request created");
			boolean fullList = false;
			if( provider instanceof JobSystemProvider ||
				provider instanceof ProcedureProvider)
				fullList = true;
			
			HATaskResolver tResolver = new SBRMTaskResolver(
				contents, request.getRequestID(), locale, fullList,
				provider.getLogger(), callbackConnection );
			provider.setTaskResolver(tResolver);
	
			String status = request.execute();
			provider.getLogger().info("recover request executed, statusXML=\n" +
				request.getStatusXML());
			return status;
		} catch (IOException e)
		{
			// File read failures are reported with error code 1003.
			throw new SBRMException("1003", e);
		}
		catch (HAException e)
		{
			throw new SBRMException(e);
		}
		
	}

	/**
	 * Purge Backup Call
	 * 
	 * @param purgeBackupXML
	 *            contains the XML data in a String
	 * @param isFile
	 *            Denotes whether <b>purgeBackupXML</b> is the name of a input
	 *            XML file or an XML string.
	 * @param provider
	 *            The provider used to execute the tasks to be performed.
	 * @param locale
	 *            The locale object corresponding to the user's locale.
	 * @param callbackConnection
	 *            The connection passed on to the task resolver.
	 * @return A string containing the status XML.
	 * @throws SBRMException
	 */
	public static String purgeBackups(String purgeBackupXML, boolean isFile,
			Provider provider,Locale locale,
			MBeanServerConnection callbackConnection)
	throws SBRMException
	{
		try
		{
			provider.getLogger().info("starting purging backup tags");
			String contents = getContents(purgeBackupXML, isFile);
			provider.getLogger().debug("work list:\n" + contents);
			//		create request object
			Request request = new PurgeBackupRequest(contents, provider, locale);
			provider.getLogger().info("purge backup request created");
			boolean fullList = false;
			if (provider instanceof JobSystemProvider || 
				provider instanceof ProcedureProvider)
				fullList = true;
			HATaskResolver tResolver = new SBRMTaskResolver(
				contents, request.getRequestID(), locale, 
				fullList, provider.getLogger(), callbackConnection);

			provider.setTaskResolver(tResolver);

			String status = request.execute();  
			provider.getLogger().info("purge request executed, statusXML=\n" +
				request.getStatusXML());
			return status;
		} 
		catch (IOException e)
		{
			// File read failures are reported with error code 1003.
			throw new SBRMException("1003", e);
		}
		catch (HAException e)
		{
			throw new SBRMException(e);
		}
		
	}

	/**
	 * When isFile is false, fileName is returned unchanged as the content.
	 */
	public static String getContents(String fileName, boolean isFile)
	throws IOException 
	{
		String contents = null;

		if (isFile)
		{
			// Only a bare name made of letters, digits, dots, underscores and hyphens is read, so
			// any path separator makes this return null.
			if (verifyFileName(fileName))
			{
				FileInputStream fis = new FileInputStream(fileName);
				try
				{
			    	// The buffer is sized by available() and filled by one read call, in the
			    	// platform default charset.
			    	int x = fis.available();				
				    byte b[] = new byte[x];
				    fis.read(b);	
				    contents = new String(b);
				}
				finally
				{
					fis.close();
				}
			}
		}
		else
			contents = fileName;
		return contents;
	}
	
    private static boolean verifyFileName(String fileName)
    {
        if (fileName.matches("^[a-zA-Z0-9._-]+$"))
            return true;
        else       
            return false;        
    }

}
