/*
 * Builds a zip of subset SQL scripts in a temporary Oracle BLOB, stores it as a row in
 * DB_DSM_SCRIPTS, and later streams it out or deletes it. As a Runnable, run calls
 * createBundleZip. That method appends each zip entry name to m_fileList as it goes, so another
 * thread can show progress. On failure it records the exception in fields and does not throw.
 * downloadBundle and deleteBlob both find the row by the m_seqId that a successful createBundleZip
 * stored, so they must be called after it. The static prompt builders produce the SQL*Plus text
 * placed ahead of the driver script.
 */
package oracle.sysman.db.datasubsetdefs.saveBundle;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipOutputStream;

import oracle.sql.BLOB;
import oracle.sysman.db.datasubsetdefs.execBundle.SubsetExecUtils;
import oracle.sysman.dbTarget.db.masking.uibean.CommandQueryHandler;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class SaveBundleModel implements Runnable{
	
	/**
	 * The list grows by one name after each entry is written, so getNumFilesDone reports progress
	 * while the build runs on another thread.
	 */
	private List<String> m_fileList; //stores list of files added to Zip
	/**
	 * This is a fixed number that getTotalNumFiles returns. It is not derived from the entries the
	 * build writes.
	 */
	private final int m_totalNumFiles = 8; //total number of files in the zip file, hardcoded
	
	private BLOB m_zipBlob; //Zip file, as blob
	
	private int m_dsmID; //DSM Id
	private String m_tgtID; //Target Id

	private boolean m_exceptionOccured = false; //to indicate whether there were any exceptions while running thread
	private Exception m_exception = null; //if Exception occurs, it is stored here to be returned to user

    private static Logger s_log = Logger.getLogger(SaveBundleModel.class);
	private String error  = ""; //exception message

	/**
	 * Holds the value drawn from DB_DSM_SCRIPTS_ID_SEQ during the insert. downloadBundle and
	 * deleteBlob parse it as an int to find the row.
	 */
	private String m_seqId = ""; //Sequence ID of DB_DSM_SCRIPTS corresponding to the generated Zip

	/**
	 * When true, every method opens its connection through getRepConnection instead of
	 * getRepositoryConnection.
	 */
	private boolean m_test = false;

	private boolean m_doEncryption = false;

	private boolean m_acceptSeed = false;

		
	/**
	 * Sets the seed and encryption prompt choices. m_test keeps its default of false, so this
	 * instance uses the repository connection.
	 */
	public SaveBundleModel(int dsmID, String tgtID, boolean acceptSeed, boolean doEncryption) {
		m_fileList = new ArrayList<String>();
		m_dsmID = dsmID;
		m_tgtID = tgtID;
		m_acceptSeed = acceptSeed;
		m_doEncryption = doEncryption;
	}
	
	/**
	 * Sets only the test flag. The seed and encryption flags stay false, so the driver script gets
	 * neither prompt and gets an empty encrypt_password variable.
	 */
	public SaveBundleModel(int dsmID, String tgtID, boolean isTest) {
		m_fileList = new ArrayList<String>();
		m_dsmID = dsmID;
		m_tgtID = tgtID;
		m_test = isTest;
	}
	
	public void run() {
		createBundleZip();
	}

	/**
	 * Creates the Zip blob and saves it into DB_DSM_SCRIPTS of repos
	 */
	public void createBundleZip() {
		s_log.entering(SaveBundleModel.class.getName(), "createBundleZip", new Object[] {m_dsmID, m_tgtID});

		//java.util.zip.* classes, for making the zip file
		ZipOutputStream zipStream = null;
		BufferedWriter bWriter = null;
		
		Connection conn = null;
		try {
			s_log.fine("before getting connection in createBundleZip");
			if(m_test) {
				conn = SubsetExecUtils.getRepConnection();
			} else {
				conn = SubsetExecUtils.getRepositoryConnection();
			}
			s_log.fine("after getting connection in createBundleZip");
			
			// The plugin home is joined with sql/db/latest/subset. The trailing separator lets
			// each static script name be appended directly.
			String staticFileLoc = SubsetExecUtils.getDBPluginHome(conn)
					+ File.separator + "sql" + File.separator + "db" + File.separator + "latest" + File.separator + "subset" + File.separator;

			//Create and set up zip blob
			m_zipBlob = BLOB.createTemporary(conn, false, BLOB.DURATION_SESSION);
			// The temporary BLOB lasts for the connection's session. Its binary stream starts at
			// position 1 because BLOB offsets are 1-based. The zip stream and the UTF-8 writer
			// over it both write into this stream.
			zipStream = new ZipOutputStream(m_zipBlob.setBinaryStream(1));
			bWriter = new BufferedWriter(new OutputStreamWriter(zipStream, Charset.forName("UTF-8")));
			
			//insert into Zip respective scripts, in a given order, taking Strings from DB as necessary
			
			//dsg_exec_pkg.sql
			File subsetPkg = new File(staticFileLoc+"dsg_exec_pkg.sql");
			SubsetExecUtils.addFileToZip(subsetPkg, null, zipStream, bWriter);
			m_fileList.add("dsg_exec_pkg.sql");
			s_log.fine("dsg_exec_pkg.sql done");

			//subset_exec.sql
			File driverScript = new File(staticFileLoc+"subset_exec.sql");
			// Builds the text handed to addFileToZip with subset_exec.sql. If encryption is off,
			// encrypt_password is still declared and set to an empty value, so the script has the
			// variable either way.
			StringBuffer driverPreScript = new StringBuffer();
			if (m_acceptSeed) {
				driverPreScript.append(getAcceptSeedText());
				driverPreScript.append("\n");
			}
			if (m_doEncryption) {
				driverPreScript.append(getAcceptEncryptPasswdText());
				driverPreScript.append("\n");
			} else {
				driverPreScript.append("variable encrypt_password varchar2(100);\n");
				driverPreScript.append("execute :encrypt_password := '';\n");
			}
			SubsetExecUtils.addFileToZip(driverScript, null, zipStream, bWriter, driverPreScript.toString(), null);
			m_fileList.add("subset_exec.sql");
			s_log.fine("subset_exec.sql done");

			//dsg_tables.sql
			File tableScript = new File(staticFileLoc+"dsg_tables.sql");
			// The dsg_tables.sql file is stored under the entry name graph_tables.sql, and
			// m_fileList records the entry name.
			SubsetExecUtils.addFileToZip(tableScript, "graph_tables.sql", zipStream, bWriter);
			m_fileList.add("graph_tables.sql");
			s_log.fine("graph_tables.sql done");

			//target id with single quotes escaped for use inside SQL literals
			String tgtId = m_tgtID == null ? null : m_tgtID.replace("'", "''");

			//graph_data.sql
			String sql = "select dump1 from sysman.db_dsg_dynamic_scripts " + "where dsm_id = " + m_dsmID + " and tgt_id = '" + tgtId + "'";
			// This and each later query select one CLOB column for this DSM and target, and
			// addClobToZip writes it as the named entry. Where a query uses a CASE expression, a
			// null column becomes a single space, so that entry is never empty. The pre-process
			// script is read from db_dsm_defs, matched on src_tgt_guid rather than tgt_id.
			s_log.fine("SQL for graph_data.sql: " + sql);
			SubsetExecUtils.addClobToZip(conn, sql, "graph_data.sql", zipStream, bWriter);
			m_fileList.add("graph_data.sql");
			s_log.fine("graph_data.sql done");

			//tdm_exec_params.lst
			sql = "select script1 from sysman.db_dsg_dynamic_scripts " + "where dsm_id = " + m_dsmID + " and tgt_id = '" + tgtId + "'";
			s_log.fine("SQL for tdm_exec_params.lst: " + sql);
			SubsetExecUtils.addClobToZip(conn, sql, "tdm_exec_params.lst", zipStream, bWriter);
			m_fileList.add("tdm_exec_params.lst");
			s_log.fine("tdm_exec_params.lst done");
			
			//subset_pre_script.sql
			sql = "select case when pre_process_script is null then to_clob(' ') else pre_process_script end as pre_process_script "
					+ "from sysman.db_dsm_defs where dsm_id = " + m_dsmID + " and src_tgt_guid = '" + tgtId + "'";
			s_log.fine("SQL for subset_pre_script.sql: " + sql);
			SubsetExecUtils.addClobToZip(conn, sql, "subset_pre_script.sql", zipStream, bWriter);
			m_fileList.add("subset_pre_script.sql");
			s_log.fine("subset_pre_script.sql done");
			
			//subset_post_script.sql
			sql = "select case when dump2 is null then to_clob(' ') else dump2 end as post_process_script "
					+ "from sysman.db_dsg_dynamic_scripts where dsm_id = " + m_dsmID + " and tgt_id = '" + tgtId + "'";
			s_log.fine("SQL for subset_post_script.sql: " + sql);
			SubsetExecUtils.addClobToZip(conn, sql, "subset_post_script.sql", zipStream, bWriter);
			m_fileList.add("subset_post_script.sql");
			s_log.fine("subset_post_script.sql done");
			
			//inline_mask.sql
			sql = "select case when script2 is null then to_clob(' ') else script2 end as script2 "
					+ "from sysman.db_dsg_dynamic_scripts where dsm_id = " + m_dsmID + " and tgt_id = '" + tgtId + "'";
			s_log.fine("SQL for inline_mask.sql: " + sql);
			SubsetExecUtils.addClobToZip(conn, sql, "inline_mask.sql", zipStream, bWriter);
			m_fileList.add("inline_mask.sql");
			s_log.fine("inline_mask.sql done");
			
			//add more scripts here, make sure to also change m_totalNumFiles
						
			//flush and close
			zipStream.close();
			// Both streams are closed before the insert, so the BLOB holds the finished archive
			// when it is bound to the statement.
			bWriter.close();
			
			
			//insert into DB_DSM_SCRIPTS here
			m_seqId = SubsetExecUtils.getNextFromSequence(conn, "DB_DSM_SCRIPTS_ID_SEQ");
			PreparedStatement pstmt = conn.prepareStatement("INSERT INTO DB_DSM_SCRIPTS (SEQ_ID, TYPE, B_SCRIPT) VALUES( ?, 2, ?)"); //passing 2 into type to mean scripts zip
			// The sequence value is read as a string and parsed here. The same string stays in
			// m_seqId for the later download and delete calls.
			pstmt.setInt(1, Integer.parseInt(m_seqId));
			pstmt.setBlob(2, m_zipBlob);
			pstmt.executeUpdate();
			pstmt.close();

		} catch (SQLException sqle) {
			// Each catch block sets m_exceptionOccured, keeps the exception and its message for
			// the getters, and returns without throwing. The finally block still runs and closes
			// the connection.
			JDBCUtil.close(conn);
			m_exceptionOccured = true;
			s_log.severe("ERROR: SQL exception occurred", sqle);
			m_exception = sqle;
			if (sqle != null)
				error = sqle.getMessage();
			return;
		} catch (FileNotFoundException fnfe) {
			m_exceptionOccured = true;
			s_log.severe("ERROR: File Not Found exception occured", fnfe);
			m_exception = fnfe;
			if (fnfe != null)
				error = fnfe.getMessage();
			return;
		} catch (IOException ioe) {
			m_exceptionOccured = true;
			s_log.severe("ERROR: IO exception occurred", ioe);
			m_exception = ioe;
			if (ioe != null)
				error = ioe.getMessage();
			return;
		} catch (Exception e) {
			m_exceptionOccured = true;
			s_log.severe("ERROR: exception occurred", e);
			m_exception = e;
			if (e != null)
				error = e.getMessage();
			return;
		} finally {
			// The exit log always reports whether the build failed, on both the normal path and
			// the error paths.
			s_log.exiting(SaveBundleModel.class.getName(), "createBundleZip", "exception occurred: " + m_exceptionOccured);
			s_log.fine("before closing connection in createBundleZip");
			JDBCUtil.close(conn);
			s_log.fine("after closing connection in createBundleZip");
		}
	}

	/**
	 * Returns SQL*Plus commands. "whenever sqlerror exit" makes a raised error end the script. The
	 * seed is read hidden, and error -20001 is raised if it is outside 0 to 4294967295. The
	 * confirmation is read, and -20002 is raised if the two values differ; for example, entering 5
	 * and then 6 stops the script. If both checks pass, the value goes into the bind variable
	 * :seed and error handling returns to continue.
	 */
	public static String getAcceptSeedText() {
		String acceptSeedPrompt = "Seed (enter an integer from 0 to 4294967295): ";
		String acceptSeedError = "Seed is not an integer from 0 to 4294967295.";
		String acceptConfirmSeedPrompt = "Confirm Seed: ";
		String acceptConfirmSeedError = "Seed and Confirm Seed values do not match.";

		StringBuffer buf = new StringBuffer();
		buf.append("whenever sqlerror exit;\n");
		buf.append("set verify off echo off feedback off heading off autoprint off serveroutput on;\n");
		buf.append("accept seed hide number format 9999999999 prompt '");
		buf.append(acceptSeedPrompt);
		buf.append("';\n");
		buf.append("BEGIN\n");
		buf.append("    IF (&seed < 0 or &seed > 4294967295) THEN\n");
		buf.append("        DBMS_STANDARD.RAISE_APPLICATION_ERROR(-20001, '");
		buf.append(acceptSeedError);
		buf.append("');\n");
		buf.append("    END IF;\n");
		buf.append("END;\n");
		buf.append("/\n");
		buf.append("accept confirmseed hide number format 9999999999 prompt '");
		buf.append(acceptConfirmSeedPrompt);
		buf.append("';\n");
		buf.append("BEGIN\n");
		buf.append("    IF (&seed != &confirmseed) THEN\n");
		buf.append("        DBMS_STANDARD.RAISE_APPLICATION_ERROR(-20002, '");
		buf.append(acceptConfirmSeedError);
		buf.append("');\n");
		buf.append("    END IF;\n");
		buf.append("END;\n");
		buf.append("/\n");
		buf.append("variable seed number;\n");
		buf.append("execute :seed := &seed;\n");
		buf.append("whenever sqlerror continue;\n");
		return buf.toString();
	}

	/**
	 * Reads each masking definition linked to this DSM and returns true at the first one that uses
	 * a substitute format. With no linked rows the result is false. Query failures propagate to
	 * the caller after the connection is closed.
	 */
	private boolean showSeedAcceptText() throws Exception {
		boolean seedRequired = false;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = "select dm_id from sysman.db_dsm_masking_defs where dsm_id = ?";
		try {
			if (m_test) {
				conn = SubsetExecUtils.getRepConnection();
			} else {
				conn = SubsetExecUtils.getRepositoryConnection();
			}
			ps = conn.prepareStatement(sql);
			ps.setInt(1, m_dsmID);
			rs = ps.executeQuery();
			while (rs.next()) {
				String dm_guid = rs.getString(1);
				CommandQueryHandler.instance();
				seedRequired = CommandQueryHandler.maskingDefUsesSubstituteFormat(conn,
						dm_guid);
				if (seedRequired) { break; }
			}
		} finally {
			JDBCUtil.close(conn, ps, rs);
		}
		return seedRequired;
	}

	/**
	 * Follows the same pattern as the seed prompt, but for a hidden password of up to 100
	 * characters. A mismatch with the confirmation raises -20002 and exits. Otherwise the value
	 * goes into :encrypt_password, the same bind variable that the non-encryption branch sets to
	 * empty.
	 */
	public static String getAcceptEncryptPasswdText() {
		final String acceptPasswordPrompt = "Dump File Password: ";
		final String acceptConfirmPasswordPrompt = "Confirm Dump File Password: ";
		final String acceptConfirmPasswordError = "Password and Confirm Password values do not match.";

		StringBuffer buf = new StringBuffer();
		buf.append("whenever sqlerror exit;\n");
		buf.append("set verify off echo off feedback off heading off autoprint off serveroutput on;\n");
		buf.append("accept password char format a100 hide ");
		buf.append("prompt '" + acceptPasswordPrompt + "';\n");
		buf.append("accept confirmPassword char format a100 hide ");
		buf.append("prompt '" + acceptConfirmPasswordPrompt + "';\n");
		buf.append("BEGIN\n");
		buf.append("    IF ('&password' != '&confirmPassword') THEN\n");
		buf.append("        DBMS_STANDARD.RAISE_APPLICATION_ERROR(-20002, '");
		buf.append(acceptConfirmPasswordError);
		buf.append("');\n");
		buf.append("    END IF;\n");
		buf.append("END;\n");
		buf.append("/\n");
		buf.append("variable encrypt_password varchar2(100);\n");
		buf.append("execute :encrypt_password := '&password';\n");
		buf.append("whenever sqlerror continue;\n");
		return buf.toString();
	}


	/**
	 * Delete blob of zip file from repos
	 */
	public void deleteBlob() {
		Connection conn = null;
		PreparedStatement pstmt = null;
		try {
			s_log.fine("before getting connection in deleteBlob");
			if(m_test) {
				conn = SubsetExecUtils.getRepConnection();
			} else {
				conn = SubsetExecUtils.getRepositoryConnection();
			}
			s_log.fine("after getting connection in deleteBlob");
			
			// Removes the zip row stored by createBundleZip, identified by m_seqId. Any failure is
			// logged and not rethrown, so the caller gets no signal that the delete failed.
			pstmt = conn.prepareStatement("DELETE FROM DB_DSM_SCRIPTS WHERE SEQ_ID=?");
			pstmt.setInt(1, Integer.parseInt(m_seqId));
			pstmt.executeUpdate();
			pstmt.close();
			s_log.fine("before closing connection in deleteBlob");
			JDBCUtil.close(conn);
			s_log.fine("after closing connection in deleteBlob");
		} catch (Exception e) {
			JDBCUtil.close(conn, pstmt);
			s_log.severe("ERROR: exception occurred", e);
		}
	}

	/**
	 * Download the Zip from DB_DSM_SCRIPTS to the end user
	 * @param out the stream to write to
	 */
	public void downloadBundle(OutputStream out) throws Exception {
		InputStream is = null;
		// The loop copies the BLOB to the caller's stream 1024 bytes at a time until read returns
		// -1.
		byte[] buf = new byte[1024];
		Connection conn = null;
		int numRead = 0;
		try {
			s_log.fine("before getting connection in downloadBundle");
			if(m_test) {
				conn = SubsetExecUtils.getRepConnection();
			} else {
				conn = SubsetExecUtils.getRepositoryConnection();
			}
			s_log.fine("after getting connection in downloadBundle");
			
			//get the zip file blob
			PreparedStatement pstmt = conn.prepareStatement("SELECT * FROM DB_DSM_SCRIPTS WHERE SEQ_ID=?");
			pstmt.setInt(1, Integer.parseInt(m_seqId));
			ResultSet rs = pstmt.executeQuery();
			// Every row that matches the sequence id is streamed out, one after another, into the
			// same output.
			while (rs.next()) {
				is = rs.getBinaryStream("B_SCRIPT");
				while ((numRead = is.read(buf)) >= 0) {
					out.write(buf, 0, numRead);
				}
			}
			pstmt.close();
			rs.close();
		} finally {
			try {
				s_log.fine("before closing connection in downloadBundle");
				JDBCUtil.close(conn);
				s_log.fine("after closing connection in downloadBundle");
				// After the download, the temporary BLOB built by createBundleZip is closed if it
				// is still open. Errors in this cleanup are logged and swallowed.
				if (m_zipBlob.isOpen())
					m_zipBlob.close();
				is.close();
			} catch(Exception e) {
				s_log.severe("Exception in SaveBundleModel", e);
			}
		}
	}

	/**
	 * @return Number of files that have so far been added to Zip blob
	 */
	public int getNumFilesDone() {
		return m_fileList.size();
	}

	/**
	 * @return Total number of files that will be added to Zip blob
	 */
	public int getTotalNumFiles() {
		return m_totalNumFiles;
	}

	public void setDsmID(int dsmID) {
		m_dsmID = dsmID;
	}

	public int getDsmID() {
		return m_dsmID;
	}

	public boolean isExceptionOccured() {
		return m_exceptionOccured;
	}

	public Exception getException() {
		return m_exception;
	}

	/**
	 * Returns the field itself, so callers see entries as they are added and any change they make
	 * alters the progress count.
	 */
	public List<String> getFileList() {
		return m_fileList;
	}

	public BLOB getZipBlob() {
		return m_zipBlob;
	}

	public String getError() {
		return error;
	}

}
