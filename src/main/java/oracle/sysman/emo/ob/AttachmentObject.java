package oracle.sysman.emo.ob;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.hamanager.HALogger;

/**
 * Storage Class for the attachments of an OB device
 */
public class AttachmentObject extends ObObject
{

    private HALogger        m_logger          = null;

    private AttachmentsItem[] m_attachments      = null;
    private ArrayList       m_availAttachments = null;
    private ArrayList       m_selAttachments   = null;

    /**
     * Constructor
     * 
     * @param   repConn     Open connection to repository
     * @param   obBundle    resource bundle
     * @param   target      Name of the target to get information on
     * @param   ec          credential reference
     * @param   osb_ec      OSB credential reference
     * @param   abPath      path of the OB command line tool
     * @param   logger      logger
     */
    public AttachmentObject(Connection repConn, ResourceBundle obBundle,
	    String target,
	    EMCredentialReference ec,
	    EMCredentialReference osb_ec,
	    String abPath, 
            HALogger logger)
    {
	    super(repConn, obBundle, target, ec, osb_ec, abPath, logger);

        m_logger = logger;
    }

    /**
	 * Parse command output for attachments panel
	 * 
	 * @param device
	 */
	private void initializeAttachments(String device)
	{

		Vector   ahVector = new Vector();
    	AttachmentsItem agt    = null;

		// The device listing is read as "Name: value" lines; each "Host" line starts a new item.
		ArrayList commandOutput = getDeviceAttachments(device);
        
        String lComponent = null;
        String lHost      = null;

        /*
			initialize the attachments here based on output
			of ob ls dev command
		*/
		
		// set once the first item has been created
		int f_in=0;

		for (int i = 0; i < commandOutput.size(); i++)
        {
            String sTmp = (String)commandOutput.get(i);

            if (sTmp != null && sTmp.length() > 1 && sTmp.indexOf(":") != -1)
            {
                // Lines with no colon are skipped by the check above, so indexOf always finds
                // the separator here.
                String sName  = sTmp.substring(0, sTmp.indexOf(":")).trim();
                String sValue = sTmp.substring(sTmp.indexOf(":") + 1).trim();

                if (sName != null && sValue != null)
                {

                    if (sName.equals("Host"))
                    {
                    	// An item is saved only when the next "Host" line arrives; the last one is
                    	// added after the loop.
                    	if (f_in != 0)
                    	{
                    		// if this one is first one - don't do anything
                    								// but save previous one
                        	
                        	ahVector.add(agt);
                        }
                        else
                        {
                        	// we have an item
                        	f_in=1;
                    	}
                        
                        agt = new AttachmentsItem();
                        agt.setHost(sValue);
						
                    }
                    else if (sName.equals("Raw device"))
                    {
                        // Detail lines that come before any "Host" line reach a null item and
                        // throw.
                        agt.setFile(sValue);
                    }
					else if (sName.equals("SCSI device"))
					{
						agt.setSCSIDevice(sValue);
					}
					else if (sName.equals("ST device"))
					{
						agt.setSTDevice(sValue);
					}
					else if (sName.equals("ST controller"))
					{
						agt.setSTController(sValue);
					}
					else if (sName.equals("ST target"))
					{
						agt.setSTTarget(sValue);
					}
					else if (sName.equals("ST lun"))
					{
						agt.setSTLun(sValue);
					}
                }
            }
        }
    	if (f_in != 0)
    	{
    		// put the last one in here
			ahVector.add(agt);
    	}

        // The array is rebuilt from scratch; with no "Host" lines it ends up empty, not null.
        m_attachments = new AttachmentsItem[ahVector.size()];
    	ahVector.copyInto(m_attachments);
		
    }

    /**
     * runs command and returns output
     * 
     * @returns		command output
     */
    public ArrayList getDeviceAttachments(String dev)
    {
		StringBuffer obCommand = new StringBuffer(obCLIPath);

		obCommand.append(" ");
		obCommand.append("--gui");
		obCommand.append(" ");
		obCommand.append("--user");
		obCommand.append(" ");
		obCommand.append(escapeShellArg(obUsername));
		obCommand.append(" ");
		obCommand.append("ls");
		obCommand.append("dev");
		obCommand.append(" ");
		obCommand.append("--nohierarchy");
		obCommand.append(" ");
		obCommand.append("--long");
		obCommand.append(" ");
		obCommand.append(escapeShellArg(dev));
		obCommand.append(" ");

		ArrayList results = runObCommand(obCommand.toString());

		/*
			results is string array

			index 0 is the return code
			rest of indices are output from command
		 */

		String errorCode = (String)results.get(0);

		if (!errorCode.equals("0"))
        {
            return handleRemoteOpError(results);
        }

		return handleOBError(results);
    }

    /**
     * method to get current attachments as requested
     * 
     * @return		ArrayList - of AttachmentsItems not selected by user
     */
	// this is not just getting the selected attachments - it returns
	// the available ones
    public ArrayList getSelectedAttachments(String device)
    {

    	// The listing is read only once per object, so later calls with a different device reuse
    	// the first result.
    	if (m_attachments == null)
    	{
	    	initializeAttachments(device);
		}
        try
        {

            // Both lists are created together, so checking one of them is enough for reuse.
            if (m_selAttachments == null)
            {
                m_availAttachments = new ArrayList();
                m_selAttachments   = new ArrayList();
            }
            else
            {
                m_availAttachments.clear();
                m_selAttachments.clear();
            }

            for (int i = 0; i < m_attachments.length; i++)
            {
                if (m_attachments[i].getSelected())
                {
                    m_selAttachments.add(m_attachments[i]);
                }
                else
                {
                    m_availAttachments.add(m_attachments[i]);
                }
            }
        }
        catch (Exception e)
        {
            m_logger.error("Exception: ObObject.getSelectedAttachments(): " + e);
        }

        // Only the unselected items are returned; the selected ones stay in m_selAttachments. On
        // an exception this is whatever had been filled so far.
        return (m_availAttachments);
    }
}
