package oracle.sysman.db.system.model.view.region.highavail;

import java.util.ResourceBundle;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.db.system.model.utils.region.highavail.HARegionUtil;
import oracle.sysman.db.system.model.utils.region.highavail.TimeAdjuster;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

/**
 * The implementation class used for DGSummaryTableVO.
 * 
 *
 */
public class DGSummaryTableVORowImpl extends EMViewRowImpl {

	/**
	 * Enum order defines attribute indexes 0 through 10 (Dgdbtargets 0, ApplyLagAsStr 10);
	 * reordering constants changes every index constant below.
	 */
	public enum AttributesEnum {
		Dgdbtargets {
			@Override
			public Object get(DGSummaryTableVORowImpl obj) {
				return obj.getDgdbtargets();
			}

			@Override
			public void put(DGSummaryTableVORowImpl obj, Object value) {
				obj.setDgdbtargets((String) value);
			}
		}

		,
		TargetType {
			@Override
			public Object get(DGSummaryTableVORowImpl obj) {
				return obj.getTargetType();
			}

			@Override
			public void put(DGSummaryTableVORowImpl obj, Object value) {
				obj.setTargetType((String) value);
			}
		}

		,
		Status {
			@Override
			public Object get(DGSummaryTableVORowImpl obj) {
				return obj.getStatus();
			}

			@Override
			public void put(DGSummaryTableVORowImpl obj, Object value) {
				obj.setStatus((String) value);
			}
		}

		,
		Role {
			@Override
			public Object get(DGSummaryTableVORowImpl obj) {
				return obj.getRole();
			}

			@Override
			public void put(DGSummaryTableVORowImpl obj, Object value) {
				obj.setRole((String) value);
			}
		}

		,
		Host {
			@Override
			public Object get(DGSummaryTableVORowImpl obj) {
				return obj.getHost();
			}

			@Override
			public void put(DGSummaryTableVORowImpl obj, Object value) {
				obj.setHost((String) value);
			}
		}

		,
		HostType {
			@Override
			public Object get(DGSummaryTableVORowImpl obj) {
				return obj.getHostType();
			}

			@Override
			public void put(DGSummaryTableVORowImpl obj, Object value) {
				obj.setHostType((String) value);
			}
		}

		,
		ApplyLag {
			@Override
			public Object get(DGSummaryTableVORowImpl obj) {
				return obj.getApplyLag();
			}

			@Override
			public void put(DGSummaryTableVORowImpl obj, Object value) {
				obj.setApplyLag((oracle.jbo.domain.Number) value);
			}
		}

		,
		StatusImageMap {
			@Override
			public Object get(DGSummaryTableVORowImpl obj) {
				return obj.getStatusImageMap();
			}

			@Override
			public void put(DGSummaryTableVORowImpl obj, Object value) {
				obj.setStatusImageMap((String) value);
			}
		}

		,
		RoleDisplayStr {
			@Override
			public Object get(DGSummaryTableVORowImpl obj) {
				return obj.getRoleDisplayStr();
			}

			@Override
			public void put(DGSummaryTableVORowImpl obj, Object value) {
				obj.setRoleDisplayStr((String) value);
			}
		}

		,
		UsedFraPercent {
			@Override
			public Object get(DGSummaryTableVORowImpl obj) {
				return obj.getUsedFraPercent();
			}

			@Override
			public void put(DGSummaryTableVORowImpl obj, Object value) {
				obj.setUsedFraPercent((String) value);
			}
		}

		,
		ApplyLagAsStr {
			@Override
			public Object get(DGSummaryTableVORowImpl obj) {
				return obj.getApplyLagAsStr();
			}

			@Override
			public void put(DGSummaryTableVORowImpl obj, Object value) {
				obj.setApplyLagAsStr((String) value);
			}
		}

		;
		private static AttributesEnum[] vals = null;
		/**
		 * Always 0, so count() is 11 and index() equals ordinal().
		 */
		private static int firstIndex = 0;

		public abstract Object get(DGSummaryTableVORowImpl object);

		public abstract void put(DGSummaryTableVORowImpl object, Object value);

		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static int firstIndex() {
			return firstIndex;
		}

		public static int count() {
			return AttributesEnum.firstIndex()
					+ AttributesEnum.staticValues().length;
		}

		public static AttributesEnum[] staticValues() {
			if (vals == null) {
				vals = AttributesEnum.values();
			}
			return vals;
		}
	}

	/**
	 * Computed from the enum at class load, so these indexes track the enum order.
	 */
	public static final int DGDBTARGETS = AttributesEnum.Dgdbtargets.index();
	public static final int TARGETTYPE = AttributesEnum.TargetType.index();
	public static final int STATUS = AttributesEnum.Status.index();
	public static final int ROLE = AttributesEnum.Role.index();
	public static final int HOST = AttributesEnum.Host.index();
	public static final int HOSTTYPE = AttributesEnum.HostType.index();
	public static final int APPLYLAG = AttributesEnum.ApplyLag.index();
	public static final int STATUSIMAGEMAP = AttributesEnum.StatusImageMap.index();
	public static final int ROLEDISPLAYSTR = AttributesEnum.RoleDisplayStr.index();
	public static final int USEDFRAPERCENT = AttributesEnum.UsedFraPercent.index();
	public static final int APPLYLAGASSTR = AttributesEnum.ApplyLagAsStr.index();
	
	/**
	 * Gets the attribute value for DGDBTARGETS, using the alias name
	 * Dgdbtargets.
	 */
	public String getDgdbtargets() {
		return (String) getAttributeInternal(DGDBTARGETS);
	}

	/**
	 * Sets <code>value</code> as attribute value for Dgdbtargets.
	 */
	public void setDgdbtargets(String value) {
		setAttributeInternal(DGDBTARGETS, value);
	}

	/**
	 * Gets the attribute value for TARGET_TYPE, using the alias name
	 * TargetType.
	 */
	public String getTargetType() {
		return (String) getAttributeInternal(TARGETTYPE);
	}

	/**
	 * Sets <code>value</code> as attribute value for TargetType.
	 */
	public void setTargetType(String value) {
		setAttributeInternal(TARGETTYPE, value);
	}

	/**
	 * Gets the attribute value for STATUS, using the alias name
	 * Status.
	 */
	public String getStatus() {
		return (String) getAttributeInternal(STATUS);
	}

	/**
	 * Sets <code>value</code> as attribute value for Status.
	 */
	public void setStatus(String value) {
		setAttributeInternal(STATUS, value);
	}

	/**
	 * Gets the attribute value for ROLE, using the alias name
	 * Role.
	 */
	public String getRole() {
		return (String) getAttributeInternal(ROLE);
	}

	public void setRole(String value) {
		setAttributeInternal(ROLE, value);
	}

	/**
	 * Gets the attribute value for Host
	 */
	public String getHost() {
		return (String) getAttributeInternal(HOST);
	}

	/**
	 * Sets <code>value</code> as attribute value for Host.
	 */
	public void setHost(String value) {
		setAttributeInternal(HOST, value);
	}

	/**
	 * Gets the attribute value for Host Type.
	 */
	public String getHostType() {
		return (String) getAttributeInternal(HOSTTYPE);
	}

	/**
	 * Sets <code>value</code> as attribute value for HostType.
	 */
	public void setHostType(String value) {
		setAttributeInternal(HOSTTYPE, value);
	}

	/**
	 * Gets the attribute value for APPLY_LAG, using the alias name
	 * ApplyLag.
	 */
	public oracle.jbo.domain.Number getApplyLag() {
		return (oracle.jbo.domain.Number) getAttributeInternal(APPLYLAG);
	}

	/**
	 * Sets <code>value</code> as attribute value for ApplyLag.
	 */
	public void setApplyLag(oracle.jbo.domain.Number value) {
		setAttributeInternal(APPLYLAG, value);

	}

	/**
	 * Gets the attribute value for StatusImageMap.
	 */
	public String getStatusImageMap() {

		// The status image is derived from the status on every read; a value set through
		// setStatusImageMap is never returned.
		String status = getStatus();
		String statusImage = "";
		// A null status maps to an empty string; otherwise whitespace is trimmed before the
		// lookup.
		if (status != null) {
			statusImage = HARegionUtil.mapStatusToSeverity(status.trim());
		}

		return statusImage;
	}

	/**
	 * Sets <code>value</code> as attribute value for setStatusImageMap.
	 */

	public void setStatusImageMap(String value) {
		setAttributeInternal(STATUSIMAGEMAP, value);
	}
	
	/**
	 * Gets the attribute value for ROLEDISPLAYSTR.
	 */
	public String getRoleDisplayStr() {

		// An empty string is returned for a null role and for any role not matched below.
		String value = "";
		String role = getRole();
		if (role != null) {
			// The bundle is loaded only when a role is present, using the execution context's
			// locale.
			ResourceBundle rb = ProxyUtil.getBundle(
					"oracle.sysman.db.rsc.ha.HAPageMsg", EMExecutionContext
							.getExecutionContext().getLocale());
			// Role values are matched exactly and case-sensitively; the message keys use
			// underscores where the role text has spaces, so "LOGICAL STANDBY" reads key
			// LOGICAL_STANDBY.
			if (role.equals("PRIMARY")) {
				value = rb.getString("PRIMARY");
			} else if (role.equals("LOGICAL STANDBY")) {
				value = rb.getString("LOGICAL_STANDBY");
			} else if (role.equals("SNAPSHOT STANDBY")) {
				value = rb.getString("SNAPSHOT_STANDBY");
			} else if (role.equals("PHYSICAL STANDBY")) {
				value = rb.getString("PHYSICAL_STANDBY");
			} else if (role.equals("FAR SYNC")) {
				value = rb.getString("FAR_SYNC");
			}
		} else {
			value = "";
		}
		return value;
	}

	/**
	 * Sets <code>value</code> as attribute value for setRoleDisplayStr.
	 */
	public void setRoleDisplayStr(String value) {
		setAttributeInternal(ROLEDISPLAYSTR, value);
	}
	
	/**
	 * Gets the attribute value for USEDFRAPERCENT, using the alias name
	 * UsedFraPercent.
	 */
	public String getUsedFraPercent() {
		return (String) getAttributeInternal(USEDFRAPERCENT);
	}

	/**
	 * Sets <code>value</code> as attribute value for UsedFraPercent.
	 */
	public void setUsedFraPercent(String value) {
		setAttributeInternal(USEDFRAPERCENT, value);
	}
	
	/**
	 * Gets the attribute value for getApplyLagAsStr.
	 */
	public String getApplyLagAsStr() {

		// A null lag yields an empty string rather than "null".
		String applyLag = "";
		// Two TimeAdjuster instances are built from the same lag, one for the value and one for
		// the unit, joined with a single space.
		if(getApplyLag() != null)
			applyLag = new TimeAdjuster(getApplyLag()).getValue() +" "+ new TimeAdjuster(getApplyLag()).getUnit(); 

		return applyLag;
	}

	/**
	 * Sets <code>value</code> as attribute value for setApplyLagAsStr.
	 */

	public void setApplyLagAsStr(String value) {
		setAttributeInternal(APPLYLAGASSTR, value);
	}

	/**
	 * getAttrInvokeAccessor: generated method. Do not modify.
	 * 
	 * @return the attribute value
	 */
	@Override
	protected Object getAttrInvokeAccessor(int index,
			AttributeDefImpl attrDef) throws Exception {
		// Indexes outside [0, 11) are not this row's attributes and go to the superclass.
		if ((index >= AttributesEnum.firstIndex())
				&& (index < AttributesEnum.count())) {
			return AttributesEnum.staticValues()[index
					- AttributesEnum.firstIndex()].get(this);
		}
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**
	 * setAttrInvokeAccessor: generated method. Do not modify.
	 */
	@Override
	protected void setAttrInvokeAccessor(int index, Object value,
			AttributeDefImpl attrDef) throws Exception {
		// Writes use the same range check as reads, so both dispatch over the same attributes.
		if ((index >= AttributesEnum.firstIndex())
				&& (index < AttributesEnum.count())) {
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()]
					.put(this, value);
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}
}
