/*
 * Subclass of DVPolicyMgmtMsg that adds no members of its own.
 */
package oracle.sysman.db.rsc.sec.dv;

public class DVPolicyMgmtMsg_en extends DVPolicyMgmtMsg
{
	/**
	 * The empty body means only the implicit super() call runs.
	 */
	public DVPolicyMgmtMsg_en()
	{
	
	}
}
