/*
 * Holds the response types that are passed as result classes to the entity naming GET calls: a
 * domain list, a lookup list and a uuid list, each holding total and count alongside its items.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.sysman.emSDK.emaas.platform.tenantmanager.model.ens.EntityNamingDomain;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.model.ens.EntityNamingLookup;

public class EntityNamingServiceResponse
{
	public static class EntityDomainList
	{
		private int total;
		private int count;
		private List<EntityNamingDomain> items;

		public int getTotal()
		{
			return this.total;
		}

		public int getCount()
		{
			return this.count;
		}

		public List<EntityNamingDomain> getItems()
		{
			return this.items;
		}
	}

	public static class EntityLookupList
	{
		private int total = 0;
		private int count = 0;
		/**
		 * Starts empty and is final, so getItems never returns null on a constructed list; isEmpty
		 * depends on count instead.
		 */
		private final List<EntityNamingLookup> items = new ArrayList<>();

		public int getTotal()
		{
			return this.total;
		}

		public int getCount()
		{
			return this.count;
		}

		public List<EntityNamingLookup> getItems()
		{
			return this.items;
		}

		public boolean isEmpty()
		{
			return this.count == 0;
		}

		public void addItem(final EntityNamingLookup lookup)
		{
			// A duplicate according to equals is skipped, so count and total grow only when an
			// item is actually added.
			if (!this.items.contains(lookup)) {
				this.items.add(lookup);
				this.count++;
				this.total++;
			}
		}
	}

	public static class EntityUuidList
	{
		private Long mtime;
		private int total;
		private int count;
		private List<String> items;

		public int getTotal()
		{
			return this.total;
		}

		public int getCount()
		{
			return this.count;
		}

		public List<String> getItems()
		{
			return this.items;
		}

		public Long getMtime()
		{
			return this.mtime;
		}

		/**
		 * Replaces items with a new list built from uuids and sets count and total to its size,
		 * e.g. three uuids give 3 and 3.
		 */
		public void with(final Collection<String> uuids, final Long mtime)
		{
			this.mtime = mtime;
			this.items = new ArrayList<String>(uuids);
			this.count = uuids.size();
			this.total = uuids.size();
		}
	}

}
