/*
 * Reads a host's backup and restore environment variables from the CLI's lshost --long output and
 * returns them as VarsItem objects. getSelectedVars calls initializeVars on first use, which runs
 * getMSVars and parses its lines into two cached arrays. Later calls reuse those arrays and only
 * rebuild the combined list, with backup entries before restore entries.
 */
package oracle.sysman.emo.ob;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.hamanager.HALogger;

public class VarsObject extends ObObject
{
	private HALogger m_logger = null;
	private VarsItem[] m_backup_vars = null;
	private VarsItem[] m_restore_vars = null;
	
	private ArrayList m_availVars = null;
	
	public VarsObject( Connection repConn, ResourceBundle obBundle, String target, EMCredentialReference ec, EMCredentialReference osb_ec, String abPath, HALogger logger)
	{
		super( repConn, obBundle, target, ec, osb_ec, abPath, logger );
		m_logger = logger;
	}

	/**
	 * Each matching line holds NAME=VALUE after its colon. The item built for one line is pushed
	 * only when the next line of the same kind arrives, and f_bin and f_rin mark that an item is
	 * pending. Example: backup lines A=1 and B=2 and restore line C=3 give backup [A, B] and
	 * restore [C].
	 */
	private void initializeVars(String ms)
	{
		Vector bVector = new Vector();
		Vector rVector = new Vector();
		
		VarsItem bItem = null;
		VarsItem rItem = null;

		ArrayList commandOutput = getMSVars(ms);
		
		String lComponent = null;
		String lHost = null;
		
		int f_bin = 0;
		int f_rin = 0;
		
		for (int i = 0; i < commandOutput.size(); i++)
		{
			String sTmp = (String)commandOutput.get(i);
			if (sTmp != null && sTmp.length() > 0 && sTmp.indexOf(":") != -1)
			{
				String sValue;
				// Lines with no ':' are skipped above, but every environment value must contain
				// '='. Otherwise substring throws StringIndexOutOfBounds.
				String sName = sTmp.substring(0, sTmp.indexOf(":")).trim();
				sValue = sTmp.substring(sTmp.indexOf(":")+1).trim();
				
				if (sName.equals("Backup environment"))
				{
					String varName = sValue.substring(0, sValue.indexOf("=")).trim();
					String varValue = sValue.substring(sValue.indexOf("=")+1).trim();
					if (f_bin != 0)
						bVector.add( bItem );
					else
						f_bin = 1;
					bItem = new VarsItem();
					bItem.setType(VarsItem.VAR_TYPE_BACKUP);
					bItem.setName(varName);
					bItem.setValue(varValue);
				}
				else if (sName.equals("Restore environment"))
				{
					String varName = sValue.substring(0, sValue.indexOf("=")).trim();
					String varValue = sValue.substring(sValue.indexOf("=")+1).trim();
					if (f_rin != 0)
						rVector.add( rItem );
					else
						f_rin = 1;
					rItem = new VarsItem();
					rItem.setType(VarsItem.VAR_TYPE_RECOVER);
					rItem.setName(varName);
					rItem.setValue(varValue);
				}
			}
		}
		// add the last item to the vector
		if (f_rin != 0)
			rVector.add( rItem );
		// The pending item is flushed before the array is sized so the last variable is kept. With
		// no matching lines, both arrays are empty rather than null, so initialization is not
		// repeated.
		m_restore_vars = new VarsItem[rVector.size()];
		rVector.copyInto( m_restore_vars );
		
		if (f_bin != 0)
			bVector.add( bItem );
		m_backup_vars = new VarsItem[bVector.size()];
		bVector.copyInto( m_backup_vars );
	}
	
	public ArrayList getMSVars(String ms)
	{
		StringBuffer obCommand = new StringBuffer( obCLIPath );
		obCommand.append( " " );
		obCommand.append( "--gui" );
		obCommand.append( " " );
		obCommand.append( "--user" );
		obCommand.append( " " );
		// As in the other commands, obUsername is inserted here through escapeShellArg.
		obCommand.append( escapeShellArg(obUsername) );
		obCommand.append( " " );
		obCommand.append( "ls" );
		obCommand.append( "host" );
		obCommand.append( " " );
		obCommand.append( "--long" );
		obCommand.append( " " );
		obCommand.append( escapeShellArg(ms) );
		
		ArrayList results = runObCommand( obCommand.toString() );
		
		String errorCode = (String) results.get( 0 );
		if( ! errorCode.equals( "0" ) )
			return handleRemoteOpError( results );
		else
			return handleOBError( results );
	}
	
	/**
	 * ms is used only while the cache is empty, so a later call with another host returns the
	 * first host's variables. initializeVars runs outside the try, so its exceptions reach the
	 * caller. Exceptions inside the copy loops are logged, and the partly filled list is returned.
	 */
	public ArrayList getSelectedVars(String ms)
	{
		if (m_backup_vars == null || m_restore_vars == null )
			initializeVars(ms);
		try
		{
			m_availVars = new ArrayList();
			
			int i;
			for ( i=0; i<m_backup_vars.length; i++)
				m_availVars.add( m_backup_vars[i] );
			for ( i=0; i<m_restore_vars.length; i++)
				m_availVars.add( m_restore_vars[i] );			
			}catch(Exception e){
			m_logger.error( "Exception: Vars.getSelectedVars(): " + e );
		}
		return m_availVars;
	}

}
