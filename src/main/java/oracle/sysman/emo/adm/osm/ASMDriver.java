/*
 * Database driver that creates a single ASMCheckerManager bound to itself on first request; the
 * synchronized getter keeps concurrent callers on one instance.
 */
package oracle.sysman.emo.adm.osm;

import oracle.sysman.dbTarget.swb.driver.db.DBDriver;

public class ASMDriver extends DBDriver
{
	private ASMCheckerManager m_checkerManager;

	public ASMDriver()
	{
		super();
	}

	public synchronized ASMCheckerManager getCheckerManager()
	{
		if (m_checkerManager == null)
			m_checkerManager = new ASMCheckerManager(this);

		return m_checkerManager;
	}


}
