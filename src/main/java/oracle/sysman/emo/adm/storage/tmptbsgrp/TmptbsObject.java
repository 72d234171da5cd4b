/*
 * Tablespace name and size, ordered by name only, so sorting and binary search match on name.
 */
package oracle.sysman.emo.adm.storage.tmptbsgrp;

public class TmptbsObject implements Comparable
{
	public String	name;
	public int		size;

    public int compareTo (Object o)
    {
        TmptbsObject	item = (TmptbsObject) o;
        return this.name.compareTo(item.name);
    }

}
