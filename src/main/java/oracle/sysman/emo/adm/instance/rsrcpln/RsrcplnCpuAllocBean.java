/*
 * Backs the CPU allocation page of one resource plan. It keeps the selected directives in the plan
 * bean and the available ones in the parent RsrcplnBean. setSelDirectives pushes every change of
 * the selection to both the plan bean and the table data source. getCpuAllocTable lazily builds
 * the data source and its UI wrapper, then refreshes them on later calls. getTotalShare derives
 * share totals and percentages for display. setPlanBean and setParentBean must be called before
 * the directive methods, which use both beans without null checks.
 */
package oracle.sysman.emo.adm.instance.rsrcpln;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.ICDBContextCheck;
import oracle.sysman.emo.adm.instance.rsrcutil.StringComparator;

/**
 * This class is used to handle CPU Allocation Page for Resource Plans.
 * itenifies the operations necessary to modify the Directives associated with
 * the Resource Plan.
 * It uses the RsrcplnCpuAllocUIDataSource to acheive all the operations on the Tables,
 * both edit and view tables.
 * It is associated with the Resource plan bean and keeps track of all the directives and userchanges.
 * This bean just keeps track of all the directives associated with a single plan.
 * UI representation is provided by the UIDataSource classes.
 *
 */
public class RsrcplnCpuAllocBean extends AdminObject
		implements
			ICDBContextCheck {
	// /////// Cpu Allocation page , data Source and directives //////////
	private EMConnection m_emConnection = null;

	private String m_destination = null;

	private Vector m_directives = null;

	private RsrcplnCpuAllocDataSource m_cpuAllocDataSource = null;

	private RsrcplnCpuAllocUIDataSource m_cpuAllocUIDataSource = null;

	private RsrcplnPlanBean m_planBean = null;

	private RsrcplnBean m_parentBean = null;

	public void setEMConnection(EMConnection a_emConnection) {
		m_emConnection = a_emConnection;
	}

	public String getPlanMode() {
		return m_planBean.getPlanMode();
	}

	public String getOldPlanMode() {
		return m_planBean.getOldPlanMode();
	}

	public String getDestination() {
		return m_destination;
	}

	public void setDestination(String m_destination) {
		this.m_destination = m_destination;
	}

	public void setPageName(String string) {
	}

	/**
	 * Reads from the live selection, so an index outside its size throws from Vector.get.
	 */
	public RsrcplnDirectiveAttributes getSelDirective(int a_index) {
		Vector directives = getSelDirectives();
		return (RsrcplnDirectiveAttributes) directives.get(a_index);
	}

	/**
	 * Either target may still be unset; each receives the same vector only when it exists.
	 */
	public void setSelDirectives(Vector a_directives) {
		if (null != m_planBean)
			m_planBean.setSelDirectives(a_directives);
		if (null != m_cpuAllocDataSource)
			m_cpuAllocDataSource.setDirectives(a_directives);
	}

	public Vector getSelDirectives() {
		return m_planBean.getSelDirectives();
	}
	
	public void setAvailDirectives(Vector a_directives) {
		m_parentBean.setAvailDirectives(a_directives);
	}

	public Vector getAvailDirectives() {
		return m_parentBean.getAvailDirectives();
	}

	/**
	 * Rebuilds the available list from names, skipping any that are already selected unless
	 * a_force is set. For example, names A and B with A selected leave only B available.
	 */
	public void setAvailDirectiveNames(Vector a_data, boolean a_force) {
		// clear the avail directives
		setAvailDirectives(new Vector());
		for (Enumeration e = a_data.elements(); e.hasMoreElements();) {
			String name = (String) e.nextElement();
			int index = RsrcplnDirectiveAttributes.getDirectiveIndex(
					getSelDirectives(), name);
			if (a_force || (-1 == index))
				addAvailDirective(name);
		}
	}

	public void setAvailDirectiveNames(Vector a_data) {
		setAvailDirectiveNames(a_data, false);
	}

	public Vector getAvailDirectiveNames() {
		return getDirectiveNames(getAvailDirectives());
	}

	/**
	 * Rebuilds the selection as follows. The default directive comes first: it is reused if one
	 * was selected, or else created. Next come names from a_data that were already selected, so
	 * they keep their settings. Last come the names not selected before. Previously selected names
	 * missing from a_data are dropped.
	 */
	public void setSelDirectiveNames(Vector a_data) {
		Vector oldSelDirectives = getSelDirectives();
		// The lookups below use a shallow copy of the previous selection, taken before it is
		// replaced at the next setSelDirectives call.
		Vector currentSelDirectives = (Vector) oldSelDirectives.clone();

		RsrcplnDirectiveAttributes defaultDirective = null;
		String defaultDirectiveName = RsrcplnDirectiveAttributes
				.getDefaultDirectiveName(isCDB());
		int ogIndex = RsrcplnDirectiveAttributes.getDirectiveIndex(
				oldSelDirectives, defaultDirectiveName);
		if (-1 == ogIndex) {
			defaultDirective = new RsrcplnDirectiveAttributes(m_planBean
					.getPlanName(), defaultDirectiveName,
					m_planBean.hasUnlimited());
		} else {
			defaultDirective = (RsrcplnDirectiveAttributes) oldSelDirectives
					.get(ogIndex);
		}

		Vector directives = new Vector();
		// always have the default first
		if (defaultDirective != null) {
			directives
					.addElement((RsrcplnDirectiveAttributes) defaultDirective
							.clone());
		}
		setSelDirectives(directives);
		// Starts at 1 because the default directive already occupies a slot. A PDB is capped below
		// MAX_PDB_CONSUMER_GRPs, a non-CDB below MAX_CONSUMER_GRPs, and a CDB that is not a PDB
		// has no cap.
		int count = 1;

		// keep the already selected directives
		for (Enumeration e = a_data.elements(); e.hasMoreElements()
				&& ((!isPDB() || count < RsrcplnAttributes.MAX_PDB_CONSUMER_GRPs) && (isCDB() || (count < RsrcplnAttributes.MAX_CONSUMER_GRPs)));) {
			String name = (String) e.nextElement();
			int index = RsrcplnDirectiveAttributes.getDirectiveIndex(
					currentSelDirectives, name);
			if (-1 != index) {
				addSelDirective(currentSelDirectives.get(index));
				count++;
			}
		}

		// then add the newly selected names
		for (Enumeration e = a_data.elements(); e.hasMoreElements()
				&& ((!isPDB() || count < RsrcplnAttributes.MAX_PDB_CONSUMER_GRPs) && (isCDB() || (count < RsrcplnAttributes.MAX_CONSUMER_GRPs)));) {
			String name = (String) e.nextElement();
			int index = RsrcplnDirectiveAttributes.getDirectiveIndex(
					currentSelDirectives, name);
			if (-1 == index) {
				addSelDirective(name);
				count++;
			}
		}
	}

	public Vector getSelDirectiveNames() {
		return getDirectiveNames(getSelDirectives());
	}

	/**
	 * Leaves out the default directive and any directive named after the plan itself, then sorts
	 * the rest case-insensitively.
	 */
	private Vector getDirectiveNames(Vector a_directives) {
		String planName = "";
		if (null != m_planBean && null != m_planBean.getPlanName()) {
			planName = m_planBean.getPlanName();
		}

		Vector names = new Vector();
		for (Enumeration e = a_directives.elements(); e.hasMoreElements();) {
			RsrcplnDirectiveAttributes item = (RsrcplnDirectiveAttributes) e
					.nextElement();
			String name = item.name;
			// don't add the default directive or the plan name to the list
			if (name.equals(RsrcplnDirectiveAttributes
					.getDefaultDirectiveName(isCDB()))
					|| name.equals(planName))
				continue;
			names.addElement(name);
		}
		Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
		return names;
	}

	public void addSelDirective(String a_nameGroupSubplan) {
		RsrcplnDirectiveAttributes directive = new RsrcplnDirectiveAttributes(
				m_planBean.getPlanName(), a_nameGroupSubplan, m_planBean
						.hasUnlimited());
		Vector plans = m_parentBean.getAvailPlans();
		// The new directive is flagged as a plan when its name appears among the parent's
		// available plans.
		directive.setIsPlan(plans.contains(a_nameGroupSubplan));
		addSelDirective(directive);
	}

	/**
	 * Objects that are not directives are ignored. Each addition re-sorts the whole selection with
	 * StringComparator(0) and writes it back.
	 */
	public void addSelDirective(Object a_directive) {
		if (null != a_directive
				&& a_directive instanceof RsrcplnDirectiveAttributes) {
			RsrcplnDirectiveAttributes directive = (RsrcplnDirectiveAttributes) a_directive;
			Vector selDirectives = getSelDirectives();
			selDirectives.addElement(directive);
			StringComparator comparator = new StringComparator(0);
			Collections.sort(selDirectives, comparator);
			setSelDirectives(selDirectives);
		}
	}

	/**
	 * Removal goes through the table data source, so getCpuAllocTable must have created it first.
	 * The index found in the selection is assumed to match the data source's row order.
	 */
	public void removeSelDirective(String a_nameGroupSubplan) {
		Vector selDirectives = getSelDirectives();
		int index = RsrcplnDirectiveAttributes.getDirectiveIndex(
				selDirectives, a_nameGroupSubplan);
		if (-1 != index) {
			m_cpuAllocDataSource.removeRowAt(index);
			setSelDirectives(m_cpuAllocDataSource.getDirectives());
		}
	}

	public void addAvailDirective(String a_nameGroupSubplan) {
		RsrcplnDirectiveAttributes directive = new RsrcplnDirectiveAttributes(
				m_planBean.getPlanName(), a_nameGroupSubplan, m_planBean
						.hasUnlimited());
		Vector availDirectives = getAvailDirectives();
		availDirectives.addElement(directive);
		setAvailDirectives(availDirectives);
	}

	public void removeAvailDirective(String a_nameGroupSubplan) {
		Vector availDirectives = getAvailDirectives();
		int index = RsrcplnDirectiveAttributes.getDirectiveIndex(
				availDirectives, a_nameGroupSubplan);
		if (-1 != index) {
			availDirectives.removeElementAt(index);
			setAvailDirectives(availDirectives);
		}
	}

	/**
	 * For a plan that is not a subplan, forceOtherGroups may adjust the selection before it is
	 * shown. The data sources are created once; later calls only update the view-only flag and the
	 * directives.
	 */
	public RsrcplnCpuAllocUIDataSource getCpuAllocTable(boolean a_viewOnly) {
		Vector selDirectives = getSelDirectives();
		String planName = "";
		if (null != m_planBean && null != m_planBean.getPlanName()) {
			planName = m_planBean.getPlanName();
		}
		boolean hasUnlimited = m_parentBean.hasUnlimited();
		if (!(((RsrcplnPlanAttributes) m_planBean.getCurrentAttributes()).subPlan)) {
			RsrcplnDirectiveAttributes.forceOtherGroups(selDirectives, planName,
					hasUnlimited, isCDB());
		}
		setSelDirectives(selDirectives);
		if (null == m_cpuAllocUIDataSource) {
			m_cpuAllocDataSource = new RsrcplnCpuAllocDataSource(
					getSelDirectives(), this);
			m_cpuAllocDataSource.setViewOnly(a_viewOnly);
			m_cpuAllocUIDataSource = new RsrcplnCpuAllocUIDataSource(
					m_cpuAllocDataSource);
		} else {
			m_cpuAllocDataSource.setViewOnly(a_viewOnly);
			m_cpuAllocDataSource.setDirectives(getSelDirectives());
		}
		return m_cpuAllocUIDataSource;
	}

	public RsrcplnCpuAllocUIDataSource getCpuAllocTable() {
		return getCpuAllocTable(false);
	}

	public RsrcplnCpuAllocUIDataSource getCpuAllocViewTable() {
		return getCpuAllocTable(true);
	}

	public RsrcplnPlanBean getPlanBean() {
		return m_planBean;
	}

	public void setPlanBean(RsrcplnPlanBean a_planBean) {
		m_planBean = a_planBean;
		if (null != m_planBean) {
			m_planBean.setCpuAllocBean(this);
		}
	}

	public void setParentBean(RsrcplnBean a_parentBean) {
		m_parentBean = a_parentBean;
	}

	public RsrcplnBean getParentBean() {
		return m_parentBean;
	}

	public String getString(String MsgID) {
		return m_parentBean.getString(MsgID);
	}
	
	public boolean isDBVersion11202() {
		return m_emConnection.isVersionEqualOrHigher("11.2.0.2");
	}
	
	public int getDefaultShare() {
		return ((RsrcplnPlanAttributes) m_planBean.getCurrentAttributes()).defaultShare;
	}
	
	public void setDefaultShare(int a_share) {
		((RsrcplnPlanAttributes) m_planBean.getCurrentAttributes()).defaultShare = a_share;		
	}
	
	public int getDefaultUtilizationLimit() {
		return ((RsrcplnPlanAttributes) m_planBean.getCurrentAttributes()).defaultShare;
	}
	
	public void setDefaultUtilizationLimit(int a_share) {
		((RsrcplnPlanAttributes) m_planBean.getCurrentAttributes()).defaultShare = a_share;		
	}	
	
	/**
	 * Rows named with the localized TOTAL_SHARE text are removed first, so they never count toward
	 * the sum. Every percentage is then reset to -1 and, only when the total is positive,
	 * recomputed with integer division.
	 */
	public int getTotalShare() {

		Vector<RsrcplnDirectiveAttributes> directives = getSelDirectives();

		int total_share = 0;

		String planName = null;
		Vector<RsrcplnDirectiveAttributes> d_to_remove = new Vector<RsrcplnDirectiveAttributes>();
		for (RsrcplnDirectiveAttributes directive : directives) {
			planName = (directives.get(0)).plan;
			
			// filter out the total share value
			if (this.getString("TOTAL_SHARE").equals(directive.name)) {
				d_to_remove.add(directive);
			}
		}
		
		// filter out the total share value
		for(RsrcplnDirectiveAttributes r : d_to_remove){
			directives.remove(r);
		}
		
		// Suppose the default directive has share 1 with 3 available PDBs, and PDB_A has share 2.
		// The total is 1*3 + 2 = 5, PDB_A gets 40 percent, and the default gets 20 percent per
		// PDB.
		for (RsrcplnDirectiveAttributes directive : directives) {
			// the default directive's share counts once for every available PDB
			if (RsrcplnDirectiveAttributes.DEFAULT_CDB_DIRECTIVE_NAME
					.equals(directive.name)) {
				int default_share = directive.cpu_p1;
				total_share += default_share
						* getParentBean().getAvailDirectives().size();
			} else {
				total_share += directive.cpu_p1;
			}
			directive.cpu_p1_percent = -1;
		}

		// calculate the percentage after the total_share has been calculated
		if (total_share > 0) {
			for (RsrcplnDirectiveAttributes d : directives) {
				if (RsrcplnDirectiveAttributes.DEFAULT_CDB_DIRECTIVE_NAME
						.equals(d.name)) {
					if (getParentBean().getAvailDirectives().size() > 0) {
						d.cpu_p1_percent = (d.cpu_p1 * 100) / total_share;
					} else {
						d.cpu_p1_percent = 0;
					}
				} else {
					d.cpu_p1_percent = (d.cpu_p1 * 100) / total_share;
				}
			}
		}

		return total_share;
	}

	/**
	 * These flags default to false until the ICDBContextCheck setters are called; they control the
	 * default directive name and the group limits.
	 */
	boolean m_isCDB = false;
	boolean m_isPDB = false;

	@Override
	public boolean isCDB() {
		return m_isCDB;
	}

	@Override
	public boolean isPDB() {
		return m_isPDB;
	}

	@Override
	public void setCDB(boolean isCDB) {
		m_isCDB = isCDB;
	}

	@Override
	public void setPDB(boolean isPDB) {
		m_isPDB = isPDB;

	}
}
