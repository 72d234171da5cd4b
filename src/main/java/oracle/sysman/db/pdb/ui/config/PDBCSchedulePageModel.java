package oracle.sysman.db.pdb.ui.config;

import java.text.MessageFormat;

import oracle.sysman.emo.db.pdb.config.PDBCreateBean;

/**
 * Page Model for PDBC Schedule page
 */
public class PDBCSchedulePageModel extends PDBCPageModel
{

	public PDBCSchedulePageModel()
	{
		PDBCreateBean bean = getPlugPDBDataBean().getPdbCreateBean();
		String dpName = null;
		// Default procedure name made unique by a seconds timestamp; for example 1700000000123 ms
		// becomes the argument "_1700000000".
		dpName = MessageFormat.format(getPlugPDBDataBean().getConfigBundle().getString("PDBC_DP_NAME"),
				new Object[] { "_" + (System.currentTimeMillis() / 1000) });
		// Only fills in a default, so a name entered earlier survives revisiting this page.
		if (bean.getDeplProcName() == null || bean.getDeplProcName().trim().equals(""))
		{
			bean.setDeplProcName(dpName);
		}
	}

	/**
	 * write Method
	 * 
	 * @throws Exception
	 */
	public void write() throws Exception
	{
	}

	/**
	 * read Method
	 * 
	 * @throws Exception
	 */
	public void read() throws Exception
	{
	}

	/**
	 * on Next Method
	 * 
	 * @return
	 * @throws Exception
	 */
	public String onNext() throws Exception
	{
		doLocalValidation();
		return (null);
	}

	/**
	 * on Prev Method
	 * 
	 * @throws Exception
	 */
	public void onPrev() throws Exception
	{
		PDBCreateBean bean = getPlugPDBDataBean().getPdbCreateBean();
		// write runs before the storage data is reloaded, so the storage data is read back after
		// any state this page writes.
		write();
		bean.readStorageData();
	}

	/**
	 * do Local Validation
	 * 
	 * @throws Exception
	 */
	public void doLocalValidation() throws Exception
	{
		PDBCreateBean bean = getPlugPDBDataBean().getPdbCreateBean();
		// A blank or missing procedure name blocks moving on, with a localized message.
		if (bean.getDeplProcName() == null || bean.getDeplProcName().trim().equals(""))
		{
			throw new Exception(getPlugPDBDataBean().getConfigBundle().getString("SPECIFY_DP_NAME"));
		}
	}

	/**
	 * get Validation Cache Key
	 */
	public String getValidationCacheKey()
	{
		return ("empdbSchedule");
	}

}
