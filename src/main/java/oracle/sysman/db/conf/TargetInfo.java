package oracle.sysman.db.conf;

import java.util.HashSet;
import java.util.List;

import oracle.sysman.emo.rac.discovery.NameValuePair;

/**
 * Equality ignores order: each property must be contained in the other list of the same size.
 */
public class TargetInfo
{
	private List<NameValuePair> m_properties;

	public TargetInfo(List<NameValuePair> properties)
	{
		m_properties = properties;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof TargetInfo))
			return false;
		TargetInfo dup = (TargetInfo) o;
		List<NameValuePair> properties = dup.m_properties;
		// Sizes have to be same
		if (m_properties.size() != properties.size())
			return false;
		// Iterate through and try to find each property in property. If it's not one of the properties, return false.
		for (NameValuePair nv : m_properties)
		{
			// A null entry makes the object unequal to every object, itself included.
			if (nv == null)
				return false;
			if (!properties.contains(nv))
			{
				return false;
			}
		}
		// And each property of the other list has to be one of ours.
		for (NameValuePair nv : properties)
		{
			if (!m_properties.contains(nv))
			{
				return false;
			}
		}
		return true;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		for (NameValuePair nv : new HashSet<NameValuePair>(m_properties))
		{
			// Summed over distinct entries, so order and repeats do not matter, as in equals;
			// a null entry causes a NullPointerException.
			result += prime * nv.hashCode();
		}
		return result;
	}
}
