/*
 * Details bean for the welcome page that builds its welcome-file table UI on first use from the
 * inherited request parameters and permissions. equals compares the two beans' data sources, and
 * copyData gives the destination a clone, so the two beans don't share rows.
 */
package oracle.sysman.emo.xdb.config;

public class XDBConfigWelcomePageDetailsBean extends XDBConfigBaseDetailsBean
{
	public XDBConfigWelcomePageDetailsBean(int val)
	{
		super (val);
	}

	
	public 	XDBConfigWelcomeFileDataSourceUI getWelcomeFileUI()
	{
		if (m_welcomeFileDS == null)
		{
			XDBConfigWelcomeFileDataSource ds = new XDBConfigWelcomeFileDataSource(m_objReqParams, m_iResPermission);
			m_welcomeFileDS = new XDBConfigWelcomeFileDataSourceUI(ds);
		}
		return m_welcomeFileDS;
	}
	
	public void resetDataSource()
	{
		if(m_welcomeFileDS != null)
		{
			m_welcomeFileDS.resetDataSource();
		}
	}
	
	public boolean equals(Object obj)
	{
		boolean same = false;
		if (this == obj)
		{
			same = true;
		}
		else if(obj instanceof XDBConfigWelcomePageDetailsBean)
		{
			XDBConfigWelcomePageDetailsBean rhs = (( XDBConfigWelcomePageDetailsBean) obj);
			same = rhs.getWelcomeFileUI().getTwoDDataSource().equals(getWelcomeFileUI().getTwoDDataSource());
		}
		return same;
	}

	public void copyData(XDBConfigWelcomePageDetailsBean dest)
	{
		XDBConfigWelcomeFileDataSourceUI destUI = (XDBConfigWelcomeFileDataSourceUI)getWelcomeFileUI().clone();
		dest.m_welcomeFileDS = destUI;
	}


	public void removeDataAt( String index )
    {
		// The index must parse as an int. m_welcomeFileDS must already exist, which
		// getWelcomeFileUI ensures.
		m_welcomeFileDS.removeRowAt(Integer.parseInt(index));
    }
	
	public int getAddRows()
	{
		return 1;
	}
}
