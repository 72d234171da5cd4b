package oracle.sysman.emo.perf.bean.autosta;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

public class AutoSqlTuneInitializer extends EMObjectInitializer
{
	/**
	 * Return an initializer object that can be used to initalize the specified version.
	 */
	public static EMObjectInitializer getInitializer(String dbVersion)
	{
		// The version argument is ignored; every database version gets the same shared instance.
		return getInstance();
	}
	/**
	 * Internal static instance of the initializer.
	 */
	private static AutoSqlTuneInitializer s_instance = null;
	/**
	 * Return the shared AutoSqlTuneInitializer instance, creating it on first use.
	 */
	protected static AutoSqlTuneInitializer getInstance()
	{
		// The lazy creation is unsynchronized, so two threads arriving at once may each build an
		// instance. Only one instance stays referenced.
		if (s_instance == null)
		{
			s_instance = new AutoSqlTuneInitializer();
		}
		return s_instance;
	}

	/**
	 * This method initializes all the properties in the specified auto SQL tuning attributes
	 * so that it knows what they are when you go to display them.
	 */
	public void initialize(Attributes attribute, EMConnection con)
			throws AdminObjectException
	{
		 // The cast throws ClassCastException, not AdminObjectException, if the caller passes any
		 // other Attributes type.
		 AutoSqlTuneAttributes classAttr =  ( AutoSqlTuneAttributes)attribute;
		 initializeGeneral(classAttr, con);
	}

	/**
	 * This method initializes the auto SQL tuning attributes in the specified attributes object.
	 */
	private void initializeGeneral(Attributes attribute, EMConnection con)
		throws  AdminObjectException
	{
		PreparedStatement stmt = null;
		ResultSet result = null;

		try
		{
			String param;
			String val;
			AutoSqlTuneAttributes current = (AutoSqlTuneAttributes)attribute;

			if ( con == null )
			{
				// A missing connection is turned into a SQLException so that it leaves through the
				// same AdminObjectException path as a query failure.
				throw new SQLException();
			}
                        stmt = con.prepareStatement(AutoSqlTuneSQLList.getParams);
			result = stmt.executeQuery();

			while (result != null && result.next())
			{
				param = result.getString(1);
				// Null names and values become empty strings, so the generator's equals()
				// comparisons never see null for a field set here.
				if ( param == null)
					param = "";
				val = result.getString(2);
				if ( val == null)
					val = "";
			
				// Rows with other parameter names are ignored. A parameter the query does not
				// return keeps whatever value the field already held.
				if("LOCAL_TIME_LIMIT".equals(param))
					current.m_localTimeLimit = val;
				else if("ACCEPT_SQL_PROFILES".equals(param))
					current.m_acceptProfile = val;
				else if( "MAX_SQL_PROFILES_PER_EXEC".equals(param))
					current.m_maxProfileExec = val;
				else if( "MAX_AUTO_SQL_PROFILES".equals(param))
					current.m_maxProfileAll = val;
			}
		}
		catch (SQLException e)
		{
			throw new AdminObjectException("Failed initialize AutoSqlTune object: " + e.getMessage());
		}
		finally
		{
			// This runs on both success and failure, closing the statement and result set even
			// when the query throws.
			JDBCUtil.close(stmt, result);
		}
  }
}
