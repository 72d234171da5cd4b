package oracle.sysman.emo.perf.bean.sql;

/**
 * Factory for the real time and historical SQL detail info initializers.
 */
public class SQLDetailInitializerFactory
{
	/**
	 * Returns SQL detail initializer
	 * @param isRealTime  if true, will return real time initializer instance
	 * @return SQLDetailInitializer
	 */
	public static SQLDetailInitializer getSQLDetailInitializer(boolean isRealTime)
	{
		// Both initializers are created once when the class loads and are shared by every caller,
		// so they must hold no per-request state.
		if(isRealTime)
		{
            return m_rtInitializer;
		}
		return m_histInitializer;
	}

	/**
	 * Static singletons: each call for the same mode returns the same instance.
	 */
	private static SQLDetailRTInitializer m_rtInitializer = new SQLDetailRTInitializer();
	private static SQLDetailHistInitializer m_histInitializer = new SQLDetailHistInitializer();
}
