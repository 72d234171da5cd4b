package oracle.sysman.db.system.model.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * The implementation class for the DepMemberVO.
 * 
 *
 */
public class DepMemberVOImpl extends EMViewObjectImpl
{


}
