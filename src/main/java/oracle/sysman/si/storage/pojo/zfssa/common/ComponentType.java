package oracle.sysman.si.storage.pojo.zfssa.common;

import java.util.EnumSet;

/**
 * The ZFSSA component types. The <code>String</code> representation of the
 * component type values in the class.
 */
public enum ComponentType
{
	/**
	 * Each constant carries the lowercase name that toString returns.
	 */
	MEMORY("memory"), DISK("disk"), CPU("cpu"), FAN("fan"), PSU("psu"), SLOT("slot");

	private String value;

	// Set of ZFSSA Disk shelf components
	public static final EnumSet<ComponentType> DISKSHELF_COMPONENTS = EnumSet.of(DISK, FAN, PSU, SLOT);

	// Set of All ZFSSA components
	public static final EnumSet<ComponentType> ALL_COMPONENTS = EnumSet.of(MEMORY, DISK, CPU, FAN, PSU, SLOT);

	ComponentType(final String value)
	{
		this.value = value;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString()
	{
		return this.value.toLowerCase();
	}
}
