package oracle.sysman.emo.perf.metric.rt;

/**
 * One named row of statistics, tracking the last raw values plus the deltas and per-second rates
 * from the previous sample.
 */
public class DbSortEntry {
    /**
     * @param name The first field, typically the "name" field in a v$event or v$stat query
     * @param new_stats Values to be copied into the previous value set.  Only included if provided by the constructor
     */
    public DbSortEntry(String name, long[] new_stats, long sample_time) {
        this(name, new_stats, new_stats.length, sample_time);
    }

    public DbSortEntry(String name, long[] new_stats, int stat_count, long sample_time) {
        m_name = name;
        m_last_sample_time = sample_time;
        m_values = new long[stat_count];
        m_delta_values = new float[stat_count];
        m_rate_values = new float[stat_count];
        m_stat_count = stat_count;
        // The first read seeds the deltas with the raw values, so a new entry sorts by its totals
        // until it is updated.
        System.arraycopy(new_stats, 0, m_values, 0, stat_count);
        // The deltas will now be set to be the actual value as this is now the first read
        for (int i = 0; i < stat_count; i++)
            m_delta_values[i] = new_stats[i];
    }

    /**
     * @param name The first field, typically the "name" field in a v$event or v$stat query
     * @param secondary_name this is the other field for uniqueness, like hash_value
     * @param new_stats Values to be copied into the previous value set. Only included if provided by the constructor
     */
    public DbSortEntry(String name, String secondary_name, long[] new_stats, int stat_count, long sample_time) {
        m_name = name;
        m_secondary_name = secondary_name;
        m_last_sample_time = sample_time;
        m_values = new long[stat_count];
        m_delta_values = new float[stat_count];
        m_rate_values = new float[stat_count];
        m_stat_count = stat_count;
        System.arraycopy(new_stats, 0, m_values, 0, stat_count);
        // The deltas will now be set to be the actual value as this is now the first read
        for (int i = 0; i < stat_count; i++)
            m_delta_values[i] = new_stats[i];
    }

    /**
    * Default no-arg constructor; the entry has no name and no value arrays.
    */
    public DbSortEntry() {

    }

    /**
     * @param name The first field, typically the "name" field in a v$event or v$stat query
     */
    public DbSortEntry(String name) {
        m_name = name;
    }

    /**
     * @param name The first field, typically the "name" field in a v$event or v$stat query
     * @param secondary_name this is the other field for uniqueness, like hash_value
     */
    public DbSortEntry(String name, String secondary_name) {
        m_name = name;
        m_secondary_name = secondary_name;
    }

    public void updateSortEntry(long[] new_stats, long sample_time)
    {
        updateSortEntry(new_stats, new_stats.length, sample_time);
    }

    public void updateSortEntry(long[] new_stats, int stat_count, long sample_time)
    {
        // A repeated sample time is ignored, so calling twice for one sample does not zero the
        // deltas.
        if (m_last_sample_time != sample_time) {
            // Entries built without a sample time, by the name-only constructors, start at 0;
            // their first update gives zero deltas, but it also needs the value arrays to exist.
            if (m_last_sample_time == 0)
            {
                for(int i = 0; i < stat_count; i++)
                {
                    m_delta_values[i] = 0;
                    m_rate_values[i] = 0;
                }
            } else {
                // The interval is in seconds: 3000 ms gives 3.0, so a delta of 30 gives a rate of
                // 10.0.
                float diff_sample_time = (float)(sample_time - m_last_sample_time) / 1000F;
                for (int i = 0; i < stat_count; i++)
                {
                    m_delta_values[i] =  (float)(new_stats[i] - m_values[i]);
                    m_rate_values[i] = m_delta_values[i] / diff_sample_time;
                }
            }
            System.arraycopy(new_stats, 0, m_values, 0, stat_count);
            m_last_sample_time = sample_time;
        }
    }

    public void resetValues(long[] new_stats, long sample_time)
    {
        resetValues(new_stats, new_stats.length, sample_time);
    }

    /**
     * Takes the new values as the baseline with zero deltas, as when the underlying source
     * restarts.
     */
    public void resetValues(long[] new_stats, int stat_count, long sample_time)
    {
        System.arraycopy(new_stats, 0, m_values, 0, stat_count);
        m_last_sample_time = sample_time;
        for (int i = 0; i < stat_count; i++) {
            m_delta_values[i] = 0;
            m_rate_values[i] = 0;
        }
    }

    /**
     * Resets the deltas to 0.  This is needed each time we're going to try and resort
     * the data.
     */
    public void resetDeltas() {
        for (int i = 0; i < m_delta_values.length; i++) {
            m_delta_values[i] = 0;
        }
    }

    /**
     * Both names must match; when this entry has no secondary name, the other's secondary name is
     * ignored, so equality is not symmetric.
     */
    public boolean equals(Object obj) {
        if (m_name.equals(((DbSortEntry)obj).m_name)) {
           if (m_secondary_name != null) {
              if (((DbSortEntry)obj).m_secondary_name != null) {
                 return (m_secondary_name.equals(((DbSortEntry)obj).m_secondary_name));
              } else {
                 return false;
              }
           } else {
              return true;
           }
        } else {
            return false;
        }
    }

    /**
     * Returns:
     * <ul>
     *  <li>1 if this is less than the obj
     *  <li>-1 if this is greater than the obj
     *  <li>0 if this equals the obj
     * </ul>
     */
    public int compareStats(int order_by_index, int order_type, Object obj) {
        int ret_val = -1;
        switch (order_type) {
            case 0: {
                if (m_delta_values[order_by_index] < ((DbSortEntry)obj).m_delta_values[order_by_index]) {
                    ret_val = 1;
                } else if (m_delta_values[order_by_index] == ((DbSortEntry)obj).m_delta_values[order_by_index]) {
                    ret_val = 0;
                } else {
                    ret_val = -1;
                }
                break;
            }
            case 1: {
                if (m_rate_values[order_by_index] < ((DbSortEntry)obj).m_rate_values[order_by_index]) {
                    ret_val = 1;
                } else if (m_rate_values[order_by_index] == ((DbSortEntry)obj).m_rate_values[order_by_index]) {
                    ret_val = 0;
                } else {
                    ret_val = -1;
                }
                break;
            }
            case 2: {
                if (m_values[order_by_index] < ((DbSortEntry)obj).m_values[order_by_index]) {
                    ret_val = 1;
                } else if (m_values[order_by_index] == ((DbSortEntry)obj).m_values[order_by_index]) {
                    ret_val = 0;
                } else {
                    ret_val = -1;
                }
                break;
            }
        }
        return ret_val;
    }

    public float[] getRateValues() {
        // Returns copies, so callers cannot change the stored arrays.
        float[] rateValues = new float[m_stat_count];
        System.arraycopy(m_rate_values, 0, rateValues, 0, m_stat_count);
        return rateValues;
    }

    public long[] getValues() {
        long[] Values = new long[m_stat_count];
        System.arraycopy(m_values, 0, Values, 0, m_stat_count);
        return Values;
    }

    public float[] getDeltaValues() {
        float[] deltaValues = new float[m_stat_count];
        System.arraycopy(m_delta_values, 0, deltaValues, 0, m_stat_count);
        return deltaValues;
    }

    public void setDeltaValues(float[] newValues) {
        System.arraycopy(newValues, 0, m_delta_values, 0, m_stat_count);
    }

    public boolean chkOrderByForZeroDeltas(int order_by_index)
    {
        boolean hasDelta = true;
        if(m_delta_values[order_by_index] == 0)
        {
            hasDelta = false;
        }
        return (hasDelta);
    }

    public String m_name = null;
    public String m_secondary_name = null;
    public long[] m_values = null;
    public float[] m_delta_values = null;
    public float[] m_rate_values = null;
    private long m_last_sample_time = 0;
    private int m_stat_count = 0;
}
