/*
 * Walks fmtopo output through a chain of element handlers. It builds one
 * ComponentInfoConfigTargetComponentExt for each bay, disk, PSU, fan under a PSU, controller and
 * SAS expander under a controller that it reaches. getFirstHandler starts a
 * FindSesChildrenHandler, and for each child node a handler returns the next handler: usually a
 * CompoundHandler that pairs a handler recording the node with one that searches that node's
 * children. Each new handler gets the node depth and getCompoundOrThis() as its previous handler.
 * Every recording handler extends ToComponentCfgHandler, which hands this object's single result
 * list to ToComponentHandler. The psu_bay and controller_bay levels record nothing themselves;
 * they pass their instance number down as the ID of the PSU or controller beneath them.
 */
package oracle.sysman.si.storage.pojo.sesdiskshelf.handlers;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.ComponentInfoConfigTargetComponent;
import oracle.sysman.si.common.fmtopo.CompoundHandler;
import oracle.sysman.si.common.fmtopo.FindChildren;
import oracle.sysman.si.common.fmtopo.FindChildrenHandler;
import oracle.sysman.si.common.fmtopo.FmtopoHandler;
import oracle.sysman.si.common.fmtopo.SkipDependantsHandler;
import oracle.sysman.si.common.fmtopo.ToComponentHandler;
import oracle.sysman.si.storage.pojo.sesdiskshelf.SesDiskshelfUtils;
import oracle.sysman.si.storage.pojo.sesdiskshelf.metrics.ComponentInfoConfigTargetComponentExt;

/**
 * Component info config target component fmtopo info handler.
 * 
 */
public class ComponentInfoCfgTgtCompFromFmtopo implements FmtopoHandler<List<ComponentInfoConfigTargetComponent>> {

	/**
	 * Shared by every inner handler, because ToComponentCfgHandler passes it to its superclass.
	 */
	private final List<ComponentInfoConfigTargetComponent> result = new ArrayList<>();

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.sysman.si.common.fmtopo.FmtopoHandler#getResult()
	 */
	@Override
	public List<ComponentInfoConfigTargetComponent> getResult() {
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.sysman.si.common.fmtopo.FmtopoHandler#getFirstHandler(int)
	 */
	@Override
	public ElementHandler getFirstHandler(final int startDepth) {
		// The root handler has no previous handler and no inherited parent ID.
		return new FindSesChildrenHandler(startDepth);
	}

	private class FindSesChildrenHandler extends FindChildrenHandler {

		/**
		 * Holds the instance number of an enclosing psu_bay or controller_bay level, and is null
		 * at the top level. When it is set, it replaces the instance ID of a psu or controller
		 * found below.
		 */
		private final Integer flatParrentId;

		public FindSesChildrenHandler(final int startDepth) {
			this(startDepth, null, null);
		}

		public FindSesChildrenHandler(final int startDepth, final ElementHandler prevHandler,
				final Integer flatParrentId) {
			super(startDepth, prevHandler);
			this.flatParrentId = flatParrentId;
		}

		@Override
		protected ElementHandler processChildren(final FindChildren findChildren) {
			// Child types not listed get null, so no handler is created for them here.
			switch (findChildren.getComponentType()) {

			// A bay always keeps its own instance ID and has no parent. Its child finder gets that
			// ID so that the disk inside can name the bay as its parent.
			case SesDiskshelfUtils.BAY_COMPONENT_ID: {
				// flat new bay container
				return new CompoundHandler(new NoDetailToComponentHandler(SesDiskshelfUtils.BAY_COMPONENT_ID,
						findChildren.getInstanceId(), null, findChildren.getNodeDepth(),
						getCompoundOrThis()), new FindBayChildrenHandler(findChildren
						.getInstanceId(), findChildren.getNodeDepth(), getCompoundOrThis()), findChildren
						.getNodeDepth(), getCompoundOrThis());
			}

			// For example, psu_bay=2 holding psu=0 records psu instance 2, and its fans get the
			// parent "psu-002".
			case SesDiskshelfUtils.PSU_COMPONENT_ID: {
				// flat new psu container
				return new CompoundHandler(new NoDetailToComponentHandler(SesDiskshelfUtils.PSU_COMPONENT_ID,
						flatParrentId == null ? findChildren.getInstanceId() : flatParrentId, null, findChildren
								.getNodeDepth(), getCompoundOrThis()), new FindPsuChildrenHandler(flatParrentId == null ? findChildren
						.getInstanceId() : flatParrentId, findChildren.getNodeDepth(), getCompoundOrThis()), findChildren
						.getNodeDepth(), getCompoundOrThis());
			}

			case SesDiskshelfUtils.CONTROLLER_COMPONENT_ID: {
				// flat new controller container
				return new CompoundHandler(new NoDetailToComponentHandler(
						SesDiskshelfUtils.CONTROLLER_COMPONENT_ID, flatParrentId == null ? findChildren
								.getInstanceId() : flatParrentId, null, findChildren.getNodeDepth(), getCompoundOrThis()), new FindControllerChildrenHandler(
						flatParrentId == null ? findChildren.getInstanceId() : flatParrentId, findChildren
								.getNodeDepth(), getCompoundOrThis()), findChildren.getNodeDepth(), getCompoundOrThis());
			}

			// Returns a new finder one level deeper that carries this level's instance number; no
			// component is recorded for the level itself.
			case SesDiskshelfUtils.PSU_BAY_RANGE_NAME_VAL:
			case SesDiskshelfUtils.CONTROLLER_BAY_RANGE_NAME_VAL:
				// continue next child level, add parent id
				return new FindSesChildrenHandler(findChildren.getNodeDepth(), getCompoundOrThis(), findChildren
						.getInstanceId());

			default:
				return null;
			}
		}
	}

	/**
	 * The disk takes the bay's ID as its instance, ignoring its own fmtopo instance. For example,
	 * bay 3 gives disk 3 with the parent "bay-003".
	 */
	private class DiskToComponentHandler extends ToComponentCfgHandler {
		public DiskToComponentHandler(final int bayId, final int startDepth,
				final ElementHandler prevHandler) {
			super(SesDiskshelfUtils.DISK_COMPONENT_ID, bayId, SesDiskshelfUtils
					.formatComponentId(SesDiskshelfUtils.BAY_COMPONENT_ID, bayId),
					startDepth, prevHandler);
		}

		@Override
		protected void setProperty(final String valName, final String valValue, final Properties requestEnv) {
			// Reads the drive's own manufacturer, model and serial properties; firmware-revision
			// becomes the version, and any other property is ignored.
			switch (valName) {
			case SesDiskshelfUtils.LABEL_PROPVAL:
				resultObj.setDescription(valValue);
				break;
			case SesDiskshelfUtils.MANUFACTURER_PROPVAL:
				resultObj.setManufacturer(valValue);
				break;
			case SesDiskshelfUtils.MODEL_PROPVAL:
				resultObj.setModel(valValue);
				break;
			case SesDiskshelfUtils.SN_PROPVAL:
				resultObj.setSerialNumber(valValue);
				break;
			case SesDiskshelfUtils.FIRMWARE_PROPVAL:
				resultObj.setVersion(valValue);
				break;
			case SesDiskshelfUtils.RESOURCE_PROPVAL:
				resultObj.setInternalLocationId(valValue);
				break;
			}
		}
	}

	/**
	 * Used for containers that have no drive-level details, so manufacturer and serial come from
	 * chassis-mfg and chassis-serial, and no model or version is set.
	 */
	private class NoDetailToComponentHandler extends ToComponentCfgHandler {
		public NoDetailToComponentHandler(final String componentName, final int instanceId,
				final String componentParent, final int startDepth, final ElementHandler prevHandler) {
			super(componentName, instanceId, componentParent, startDepth, prevHandler);
		}

		@Override
		protected void setProperty(final String valName, final String valValue, final Properties requestEnv) {
			switch (valName) {
			case SesDiskshelfUtils.LABEL_PROPVAL:
				resultObj.setDescription(valValue);
				break;
			case SesDiskshelfUtils.CHASSIS_MFG_PROPVAL:
				resultObj.setManufacturer(valValue);
				break;
			case SesDiskshelfUtils.CHASSIS_SERIAL_PROPVAL:
				resultObj.setSerialNumber(valValue);
				break;
			case SesDiskshelfUtils.RESOURCE_PROPVAL:
				resultObj.setInternalLocationId(valValue);
				break;
			}
		}
	}

	private class FindPsuChildrenHandler extends FindChildrenHandler {

		/**
		 * The parent ID for the fans found under this PSU; for example, psuId 2 gives "psu-002".
		 */
		private final String psuComponent;

		public FindPsuChildrenHandler(final int psuId, final int startDepth, final ElementHandler prevHandler) {
			super(startDepth, prevHandler);
			this.psuComponent = SesDiskshelfUtils.formatComponentId(
					SesDiskshelfUtils.PSU_COMPONENT_ID, psuId);
		}

		@Override
		protected ElementHandler processChildren(final FindChildren findChildren) {
			// A fan keeps its own instance number but names the PSU as its parent; other child
			// types get no handler.
			if (SesDiskshelfUtils.FAN_COMPONENT_ID.equals(findChildren.getComponentType())) {
				return new CompoundHandler(new NoDetailToComponentHandler(
						SesDiskshelfUtils.FAN_COMPONENT_ID, findChildren.getInstanceId(),
						psuComponent, findChildren.getNodeDepth(), getCompoundOrThis()),
						new SkipDependantsHandler(findChildren.getNodeDepth(), getCompoundOrThis()),
						findChildren.getNodeDepth(), getCompoundOrThis());
			}

			return null;
		}
	}

	private class FindBayChildrenHandler extends FindChildrenHandler {

		private final int bayId;

		public FindBayChildrenHandler(final int bayId, final int startDepth,
				final ElementHandler prevHandler) {
			super(startDepth, prevHandler);
			this.bayId = bayId;
		}

		@Override
		protected ElementHandler processChildren(final FindChildren findChildren) {
			// A disk is recorded directly, without a CompoundHandler, so no child finder is
			// started below it.
			if (SesDiskshelfUtils.DISK_COMPONENT_ID.equals(findChildren.getComponentType())) {
				return new DiskToComponentHandler(this.bayId, findChildren.getNodeDepth(), getCompoundOrThis());
			}
			return null;
		}
	}

	/**
	 * The expander keeps its own instance number, and its parent is built from the given name and
	 * number; for example, ("controller", 1) gives "controller-001".
	 */
	private class ExpanderToComponentHandler extends ToComponentCfgHandler {
		public ExpanderToComponentHandler(final String componentParentName, final int controllerId, final int instanceId,
				final int startDepth, final ElementHandler prevHandler) {
			super(SesDiskshelfUtils.SAS_EXPANDER_COMPONENT_ID, instanceId, SesDiskshelfUtils
					.formatComponentId(componentParentName, controllerId), startDepth, prevHandler);
		}

		@Override
		protected void setProperty(final String valName, final String valValue, final Properties requestEnv) {
			switch (valName) {
			case SesDiskshelfUtils.LABEL_PROPVAL:
				resultObj.setDescription(valValue);
				break;
			case SesDiskshelfUtils.MANUFACTURER_PROPVAL:
				resultObj.setManufacturer(valValue);
				break;
			case SesDiskshelfUtils.MODEL_PROPVAL:
				resultObj.setModel(valValue);
				break;
			case SesDiskshelfUtils.SN_PROPVAL:
				resultObj.setSerialNumber(valValue);
				break;
			case SesDiskshelfUtils.RESOURCE_PROPVAL:
				resultObj.setInternalLocationId(valValue);
				break;
			}
		}
	}

	private class FindControllerChildrenHandler extends FindChildrenHandler {

		private final int controllerId;

		public FindControllerChildrenHandler(final int controllerId, final int startDepth,
				final ElementHandler prevHandler) {
			super(startDepth, prevHandler);
			this.controllerId = controllerId;
		}

		@Override
		protected ElementHandler processChildren(final FindChildren findChildren) {
			// SAS expanders are the only child type of a controller handled here.
			if (SesDiskshelfUtils.SAS_EXPANDER_COMPONENT_ID.equals(findChildren.getComponentType())) {
				return new CompoundHandler(new ExpanderToComponentHandler(SesDiskshelfUtils.CONTROLLER_COMPONENT_ID, controllerId, findChildren.getInstanceId(),
						findChildren.getNodeDepth(), getCompoundOrThis()), new SkipDependantsHandler(findChildren
						.getNodeDepth(), getCompoundOrThis()), findChildren.getNodeDepth(), getCompoundOrThis());
			}
			return null;
		}
	}

	/**
	 * To component handler with pre-created ComponentInfoConfigTargetComponentExt and
	 * parent id.
	 * 
	 */
	private abstract class ToComponentCfgHandler extends
			ToComponentHandler<ComponentInfoConfigTargetComponentExt> {
		/**
		 * Creates the result object before any property arrives, so the setProperty overrides can
		 * fill it in as values are read.
		 */
		public ToComponentCfgHandler(final String componentName, final int instanceId, final String componentParent,
				final int startDepth, final ElementHandler prevHandler) {
			super(result, startDepth, prevHandler);

			// instanceId is passed twice, and componentParent may be null for top-level
			// containers.
			this.resultObj = new ComponentInfoConfigTargetComponentExt(componentName, instanceId, instanceId,
					componentParent);
		}
	}

}
