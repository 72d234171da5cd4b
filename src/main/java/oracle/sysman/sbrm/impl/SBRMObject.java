/*
 * Implements the SBRM interface by building a fresh provider for each backup, recovery or purge
 * call. It hands that provider to SBRMHelper with no callback connection. The constructors fix the
 * mode. With a repository connection, work runs through a procedure provider tied to that
 * connection and an optional schedule; without one, tasks execute locally. The test and validation
 * calls return null.
 */
package oracle.sysman.sbrm.impl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emo.hamanager.HAException;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.hamanager.HASchedule;
import oracle.sysman.emo.hamanager.LocalExecProvider;
import oracle.sysman.emo.hamanager.ProcedureProvider;
import oracle.sysman.emo.hamanager.Provider;
import oracle.sysman.emo.hamanager.ProviderException;
import oracle.sysman.sbrm.SBRMException;
import oracle.sysman.sbrm.SBRMInterface;
import oracle.sysman.sbrm.impl.common.SBRMLogger;

/*
 * class to support SBRM interface
 */
public class SBRMObject implements SBRMInterface
{
	private HALogger m_logger = 
		new SBRMLogger("oracle.sysman.sbrm.SBRMLogger");

	private Provider _provider = null;
	private Connection m_repConn;
	/**
	 * Set only by initData; a connection supplied later through setRepositoryConnection does not
	 * switch the mode.
	 */
	private boolean m_repMode = false;
	private HASchedule m_schedule;
	
	/**
	 * No connection is given, so every call runs in local execution mode.
	 */
	public SBRMObject() {
		initData(null);	
	}
	
	/**
	 * A null argument falls back to the execution context's connection; if that is also null, the
	 * object ends up in local mode.
	 */
	public SBRMObject(Connection repConn) {
		// if repConn is null, use getRepositoryConnection()
		if( repConn == null)
			repConn = getRepositoryConnection();
		initData(repConn);	
	}
	
	/**
	 * The schedule is used only in repository mode; the other constructors leave it null.
	 */
	public SBRMObject(Connection repConn, HASchedule schedule) {
		if( repConn == null)
			repConn = getRepositoryConnection();
		m_schedule = schedule;
		initData(repConn);	
	}

	public void initData(Connection repConn) {
		m_repConn = repConn;
		if( m_repConn != null)
			m_repMode = true;
	}
	
	public String backup(String backupXML , boolean isFile, Locale locale) throws SBRMException {
		try {
			// Replaces any provider left from an earlier call, so each operation gets its own. The
			// name passed here is the provider's operation type, separate from the lower-case type
			// that the request writes into the status XML.
			initProvider("Backup", locale);
			return SBRMHelper.backup(backupXML, isFile, _provider, locale, null);
		}
		catch (HAException e) {
			m_logger.debug(e.getFormattedMessage());
			throw new SBRMException(e);
		}		
	}
	
	public String recover(String recoverXML, boolean isFile, Locale locale)throws SBRMException {
		try {
			initProvider("Recovery", locale);
			return SBRMHelper.recover(recoverXML, isFile, _provider, locale, null);
		}
		catch (HAException e) {
			m_logger.debug(e.getFormattedMessage());
			throw new SBRMException(e);
		}	
	}
	
	public String purgeBackups(String purgeBackupXML, boolean isFile, Locale locale) throws SBRMException {
		try {
			initProvider("Purge", locale);
			return SBRMHelper.purgeBackups(purgeBackupXML, isFile, _provider, locale, null);
		}
		catch (HAException e) {
			m_logger.debug(e.getFormattedMessage());
			throw new SBRMException(e);
		}	
	}
	
	public String testConfiguration(String testConfigXML, boolean isFile, Locale locale) {
		return null;	
	}
	
	public String validateBackupTags(String validateBackupXML, boolean isFile, Locale locale) {
		return null;	
	}
	
	public void setRepositoryConnection(Connection repConn) {
		m_repConn = repConn;	
	}
	
	/**
	 * Fetches the connection lazily and caches it; on SQLException the error is logged and null is
	 * returned.
	 */
	public Connection getRepositoryConnection() {
		try {
			if( m_repConn == null) 
				m_repConn = EMExecutionContext.getExecutionContext().getConnection();
		}
		catch (SQLException ex) {
			m_logger.error("SBRMObject:getRepositoryConnection() SQLException\n" + ex);
		}	
		return m_repConn;
	}

	/**
	 * Affects only providers created after this call, since initProvider hands m_logger to each
	 * new provider.
	 */
	public void setLogger(HALogger logger) {
		m_logger = logger;	
	}

	private void initProvider(String operationType, Locale locale) 
		throws ProviderException {
		m_logger.debug("SBRMObject:initProvider()");
		
		if(m_repMode == true) {
			m_logger.debug("SBRMObject:initProvider() EM repository mode using a procedure");
			_provider = new ProcedureProvider(operationType, m_repConn, locale, m_schedule);
			_provider.setLogger(m_logger);
		}
		else if(m_repMode == false) {
			m_logger.debug("SBRMObject:initProvider() local execution mode");
			_provider = new LocalExecProvider();
			_provider.setLogger(m_logger);
		}
	}
}
