/*
 * Runs one background operation and records when it has finished, so a caller can start it and
 * then poll processingDone before reading the outcome. The first constructor sets up a command run
 * against an ObObject, and the second sets up a volume listing through VolumesDS with its
 * connection and credentials. setDestination must be called before startProcessing, which picks
 * the path from it. getErrors, getWarnings and getInfo read from whatever ObObject the chosen path
 * leaves in m_obj.
 */
package oracle.sysman.emo.ob;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Hashtable;

import oracle.sysman.db.ob.VolumesDS;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.util.EMLogger;

public class ObRemoteOpProcessBean {
	private boolean m_processingDone = false;
	private Thread m_progressThread = null;
	private ArrayList m_result = null;
	private String m_processId = null;
 	private ObObject m_obj = null;
 	private String m_action = null;
 	private String m_command = null;
 	private String m_destination = null;
 	private VolumesDS m_vds = null;
 	private String m_adminHost = null;
 	private EMCredentialReference m_hostCredsRef = null;
 	private EMCredentialReference m_osbCredsRef = null;
 	private String m_att1 = null;
 	private String m_att2 = null;
 	private String m_real_path = null;
 	private Connection m_repConn = null;
 	private HALogger m_logger = new EMLogger("em.ob");

	public ObRemoteOpProcessBean(ObObject obj, String command) {
		// The id is the creation time in milliseconds, so two beans made in the same millisecond
		// get the same id.
		this.m_processId = String.valueOf(System.currentTimeMillis());
		this.m_obj = obj;
		this.m_command = command;
	}

	public ObRemoteOpProcessBean(VolumesDS ds, String ah, EMCredentialReference ec, EMCredentialReference osb_ec, String t1, String t2, Connection conn, String abPath) {
		this.m_processId = String.valueOf(System.currentTimeMillis());
		this.m_vds = ds;
		this.m_adminHost = ah;
		this.m_hostCredsRef = ec;
		this.m_osbCredsRef = osb_ec;
		this.m_att1 = t1;
		this.m_att2 = t2;
		this.m_repConn = conn;
		this.m_real_path = abPath;
	}

	public boolean processingDone() {
		return this.m_processingDone;
	}

	public VolumesDS getVolumesDS() {
		return this.m_vds;
	}

	public ArrayList getResult() {
		return this.m_result;
	}

	public String getAction() { return this.m_action; }
	public void setAction(String a) { this.m_action = a; }

	public String getDestination() { return this.m_destination; }
	public void setDestination(String d) { this.m_destination = d; }

	public String getCommand() {
		return this.m_command;
	}

	public Hashtable getErrors() {
        // With no object, as on the volume path before populate or after a failed one, an empty
        // table is returned instead of null.
        if (null != this.m_obj) {
		    return this.m_obj.getErrors();
        } else {
            return new Hashtable();
        }
	}

	public Hashtable getWarnings() {
        if (null != this.m_obj) {
		    return this.m_obj.getWarnings();
        } else {
            return new Hashtable();
        }
	}

	public Hashtable getInfo() {
        if (null != this.m_obj) {
		    return this.m_obj.getInfo();
        } else {
            return new Hashtable();
        }
	}

	public String getProcessId() {
		return this.m_processId;
	}

	public void startProcessing() {
		try {
		    // A null destination throws here; the outer catch logs it, and the finally block still
		    // marks processing done.
		    if (this.m_destination.equals("manageVolumes")) {
		        try {
		            // Failures here are printed and swallowed, leaving m_obj unset so that
		            // closeRepConnection closes m_repConn directly.
		            this.m_obj = this.m_vds.populate(this.m_repConn, this.m_adminHost, this.m_hostCredsRef, this.m_osbCredsRef, this.m_att1, this.m_att2, this.m_real_path);
		        } catch (Exception e) { e.printStackTrace(); }
        	} else {
				this.m_result = this.m_obj.runObCommand(this.m_command);
				// The first result entry is the return code: "0" sends the result to handleOBError
				// and anything else to handleRemoteOpError, and the list each returns becomes
				// m_result.
				String errorCode = (String)(this.m_result.get(0));
				if (!errorCode.equals("0")) {
					this.m_result = this.m_obj.handleRemoteOpError(this.m_result);
				} else {
					this.m_result = this.m_obj.handleOBError(this.m_result);
				}
		    }
		} catch (Exception e) {
        	m_logger.error("startProcessing:\t" + e);
		} finally {
		    this.closeRepConnection();
			// Set last, in finally, so a poller does not see done before the connection has been
			// closed.
			this.m_processingDone = true;
		}
	}
	
    public void closeRepConnection() {
        // When an object exists it is asked to close its own connection, and m_repConn is not
        // closed here.
        if (null != m_obj) {
    	    this.m_obj.closeRepConnection();
        } else if (null != this.m_repConn) {
            try { this.m_repConn.close(); } catch (Exception e) { m_logger.error("closeRepConnection:\t" + e); }
        }
    }
}
