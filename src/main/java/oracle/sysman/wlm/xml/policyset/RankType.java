/*
 * Five objective ranks in declared order, from Highest down to Lowest.
 */
package oracle.sysman.wlm.xml.policyset;

public  enum RankType  {
	Highest,
	High,
	Medium,
	Low,
	Lowest;
}
