package oracle.sysman.emo.perf.bean.sql;

/**
Filters out low impact SQL based on the total resources used on the
system between the beginning and the ending statistics. A SQL entry is
treated as high load only if one of its resource figures reaches a
fraction of the corresponding system-wide total.
 */
public class TopSqlFilter
{
	/**
	 * Holds system-wide totals of one snapshot, or the per-SQL thresholds derived from two
	 * snapshots.
	 */
	private class FilteringStatistics
	{
		protected float m_executions = 0.0F;
		protected float m_parseCalls = 0.0F;
		protected float m_diskReads = 0.0F;
		protected float m_bufferGets = 0.0F;
		protected float m_cpuTime = 0.0F;

		protected FilteringStatistics ()
		{
		}

		protected FilteringStatistics
		  (float exec, float parseCalls, float diskReads, float bufferGets, float cpuTime)
		{
			m_executions = exec;
			m_parseCalls = parseCalls;
			m_diskReads = diskReads;
			m_bufferGets = bufferGets;
			m_cpuTime = cpuTime;
		}
	}

	// Statistics of the beginning snapshot
	private FilteringStatistics m_bFilteringStats = new FilteringStatistics ();

	// Statistics of the ending snapshot
	private FilteringStatistics m_eFilteringStats = new FilteringStatistics ();

	private FilteringStatistics m_deltaFilteringStats = null;


	public void refreshTopSqlFilter (float exec, float parseCalls,
									 float diskReads, float bufferGets, float cpuTime)
	{
		// The previous ending snapshot becomes the new beginning, so each refresh covers the
		// interval between the last two calls.
		m_bFilteringStats = m_eFilteringStats;
		m_eFilteringStats = new FilteringStatistics
		  (exec, parseCalls, diskReads, bufferGets, cpuTime);

		// Thresholds are fractions of the interval totals: 1/10 of executions and 1/200 of parse
		// calls, disk reads and buffer gets. CPU time is scaled by 10000 before dividing by 200,
		// e.g. a delta of 2 gives 100.
		m_deltaFilteringStats =
		  new FilteringStatistics
			((m_eFilteringStats.m_executions - m_bFilteringStats.m_executions) / 10,
			 (m_eFilteringStats.m_parseCalls - m_bFilteringStats.m_parseCalls) / 200,
			 (m_eFilteringStats.m_diskReads - m_bFilteringStats.m_diskReads) / 200,
			 (m_eFilteringStats.m_bufferGets - m_bFilteringStats.m_bufferGets) / 200,
			 ((m_eFilteringStats.m_cpuTime - m_bFilteringStats.m_cpuTime) * 10000) / 200);
	}

	public boolean isSqlHighload (SqlEntity sql)
	{
		// Until the first refresh there are no thresholds, so every SQL entry counts as high load.
		boolean isHighload = true;
		if (m_deltaFilteringStats != null)
		{
			if
			  ((sql.getExecutions () > 0) &&
			   (sql.getExecutions () >= m_deltaFilteringStats.m_executions))
			{
				isHighload = true;
			} // end of if (...)
			else
				if ((sql.getParseCalls () > 0) &&
					(sql.getParseCalls () >= m_deltaFilteringStats.m_parseCalls))
				{
					isHighload = true;
				} // end of if (...)

				else
					if ((sql.getDiskReads () > 0) &&
						(sql.getDiskReads () >= m_deltaFilteringStats.m_diskReads))
					{
						isHighload = true;
					} // end of else

					else
						if (((m_deltaFilteringStats.m_cpuTime <= 0)) &&
							(sql.getBufferGets () > 0) &&
							(sql.getBufferGets () >= m_deltaFilteringStats.m_bufferGets))
						{
							isHighload = true;
						} // end of else

						else
							if (((m_deltaFilteringStats.m_cpuTime > 0)) &&
								(sql.getCpuTime () > 0) &&
								(sql.getCpuTime () >= m_deltaFilteringStats.m_cpuTime))
							{
								isHighload = true;
							} // end of else
							else
							{
								isHighload = false;
							}
		} // end of if (...)
		return isHighload;
	}

	/**
	 * Both totals are interval deltas between the two latest snapshots, and are zero before any
	 * refresh.
	 */
	protected float getTotalDiskReads ()
	{
		return m_eFilteringStats.m_diskReads - m_bFilteringStats.m_diskReads;
	}

	protected float getTotalBufferGets ()
	{
		return m_eFilteringStats.m_bufferGets - m_bFilteringStats.m_bufferGets;
	}

}
