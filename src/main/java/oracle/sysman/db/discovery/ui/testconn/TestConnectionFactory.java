/*
 * Chooses the test-connection implementation for a combination of parent target type, optional
 * child target type, UI context and mode. There are two entry points. getDbTestableInstance
 * returns single-target tests for all three contexts, and getDbMultiTestableInstance returns
 * multi-target tests for guided discovery and promote only. Each entry point dispatches on context
 * to a private helper. The helper switches on the parent type, then checks mode and child in a
 * fixed order and returns a new instance on the first match, or null when nothing matches. Null
 * mode and null child are meaningful inputs that select the plain or multi-target variants.
 */
package oracle.sysman.db.discovery.ui.testconn;

import oracle.sysman.db.discovery.testconn.DbMultiTestable;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.ui.testconn.guidedDiscovery.DbDiscoveryConfigureTestConn;
import oracle.sysman.db.discovery.ui.testconn.guidedDiscovery.DbDiscoveryTestConn;
import oracle.sysman.db.discovery.ui.testconn.guidedDiscovery.DbPdbDiscoveryConfigureTestConn;
import oracle.sysman.db.discovery.ui.testconn.guidedDiscovery.RacDbDiscoveryConfigureTestConn;
import oracle.sysman.db.discovery.ui.testconn.guidedDiscovery.RacDbDiscoveryTestConn;
import oracle.sysman.db.discovery.ui.testconn.guidedDiscovery.RacDbPdbDiscoveryConfigureTestConn;
import oracle.sysman.db.discovery.ui.testconn.guidedDiscovery.RacInstanceDiscoveryConfigureTestConn;
import oracle.sysman.db.discovery.ui.testconn.guidedDiscovery.SiDbDiscoveryConfigureTestConn;
import oracle.sysman.db.discovery.ui.testconn.guidedDiscovery.SiDbPdbDiscoveryConfigureTestConn;
import oracle.sysman.db.discovery.ui.testconn.mntrconfig.ADWMntrConfigTestConn;
import oracle.sysman.db.discovery.ui.testconn.mntrconfig.ATPMntrConfigTestConn;
import oracle.sysman.db.discovery.ui.testconn.mntrconfig.DbMntrConfigTestConn;
import oracle.sysman.db.discovery.ui.testconn.mntrconfig.DbPdbAddMntrConfigTestConn;
import oracle.sysman.db.discovery.ui.testconn.mntrconfig.DbPdbEditMntrConfigTestConn;
import oracle.sysman.db.discovery.ui.testconn.mntrconfig.DbPdbMntrConfigTestConn;
import oracle.sysman.db.discovery.ui.testconn.mntrconfig.RacDbMntrConfigTestConn;
import oracle.sysman.db.discovery.ui.testconn.mntrconfig.RacDbPdbAddMntrConfigTestConn;
import oracle.sysman.db.discovery.ui.testconn.mntrconfig.RacDbPdbEditMntrConfigTestConn;
import oracle.sysman.db.discovery.ui.testconn.mntrconfig.RacDbPdbMntrConfigTestConn;
import oracle.sysman.db.discovery.ui.testconn.mntrconfig.RacInstanceAddMntrConfigTestConn;
import oracle.sysman.db.discovery.ui.testconn.mntrconfig.RacInstanceEditMntrConfigTestConn;
import oracle.sysman.db.discovery.ui.testconn.mntrconfig.RacInstanceMntrConfigTestConn;
import oracle.sysman.db.discovery.ui.testconn.promote.DbPdbPromoteConfigureTestConn;
import oracle.sysman.db.discovery.ui.testconn.promote.DbPromoteConfigureTestConn;
import oracle.sysman.db.discovery.ui.testconn.promote.DbPromoteTestConn;
import oracle.sysman.db.discovery.ui.testconn.promote.RacDbPdbPromoteConfigureTestConn;
import oracle.sysman.db.discovery.ui.testconn.promote.RacDbPromoteConfigureTestConn;
import oracle.sysman.db.discovery.ui.testconn.promote.RacDbPromoteTestConn;
import oracle.sysman.db.discovery.ui.testconn.promote.RacInstancePromoteConfigureTestConn;
import oracle.sysman.db.discovery.ui.testconn.promote.SiDbPdbPromoteConfigureTestConn;
import oracle.sysman.db.discovery.ui.testconn.promote.SiDbPromoteConfigureTestConn;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;

public class TestConnectionFactory
{
		
				/**
				 * Context codes held by DbTestableContext; within this class they are only stored
				 * and returned, since dispatch switches on the enum constants themselves.
				 */
				private static final String GUIDED_DISCOVERY_CONTEXT = "guided_discovery";
				private static final String PROMOTE_CONTEXT = "promote";
				private static final String MNTR_CONFIG_CONTEXT = "mntr_config";
				
				/**
				 * Code for the ORACLE_SI target type.
				 */
				private static final String ORACLE_SINGLE_INSTANCE = "single_instance";
				
				/**
				 * Mode codes held by DbTestableMode.
				 */
				private static final String MODE_ADD = "add";
				private static final String MODE_EDIT = "edit";
				private static final String MODE_CONFIGURE = "configure";
				
				/**
				 * The UI flow a test is requested from; getDbTestableInstance handles all three
				 * constants, getDbMultiTestableInstance only GUIDED_DISCOVERY and PROMOTE.
				 */
				public enum DbTestableContext 
				{
														GUIDED_DISCOVERY ( GUIDED_DISCOVERY_CONTEXT )
													,	PROMOTE ( PROMOTE_CONTEXT )
													,	MNTR_CONFIG ( MNTR_CONFIG_CONTEXT );
														private String context;
														DbTestableContext(String contextName)
														{
																					context = contextName;
														}
														public String getContext()
														{
																					return context;
														}
				}
				 
				/**
				 * Parent target types. ORACLE_PDB and RAC_INSTANCE have no case in any helper
				 * switch, so as a parent they always yield null; ORACLE_CLOUD_ATP and
				 * ORACLE_CLOUD_ADW are handled only in the MNTR_CONFIG context, and ORACLE_SI only
				 * outside it.
				 */
				public enum DbTestableTargetType
				{
														RAC_DATABASE ( "rac_database" )
													,	ORACLE_DATABASE ( "oracle_database"	)
													,	ORACLE_PDB ( "oracle_pdb" )
													,	RAC_INSTANCE ( "rac_instance" )
													,	ORACLE_SI ( ORACLE_SINGLE_INSTANCE )	
													,	ORACLE_CLOUD_ATP ( "oracle_cloud_atp" )
													,	ORACLE_CLOUD_ADW ( "oracle_cloud_adw" );
														private String targetType;
														DbTestableTargetType(String targetTypeName)
														{
																					targetType = targetTypeName;
														}
														/**
														 * Returns the target type code, for example
														 * "oracle_database" for ORACLE_DATABASE.
														 */
														public String getContext()
														{
																					return targetType;
														}
				} 
				
				/**
				 * Child target types that select a child-specific implementation when paired with
				 * a parent and mode.
				 */
				public enum DbTestableChildTargetType
				{
														ORACLE_PDB ( "oracle_pdb" )
													,	RAC_INSTANCE ( "rac_instance" );	
														private String targetType;
														DbTestableChildTargetType(String targetTypeName)
														{
																					targetType = targetTypeName;
														}
														public String getContext()
														{
																					return targetType;
														}
				} 
				
				/**
				 * Operation mode; the helpers also treat a null mode as a distinct case, the one
				 * that selects plain or multi-target tests.
				 */
				public enum DbTestableMode
				{
														ADD ( MODE_ADD )
													,	EDIT ( MODE_EDIT )			
													,	CONFIGURE ( MODE_CONFIGURE );																										
														private String mode;
														DbTestableMode(String modeName)
														{
																					mode = modeName;
														}
														public String getMode()
														{
																					return mode;
														}
				} 
				
				
				/**
				 * Returns a single-target test for the given combination, or null when no branch
				 * matches.
				 */
				public static DbTestable getDbTestableInstance(DbTestableTargetType parent,DbTestableChildTargetType child,
																				DbTestableContext context,DbTestableMode mode)
																				 throws InvalidArgumentException 
				{	
							// Only both types being null returns early; a null parent with a child
							// set passes this check and reaches switch(parent) in a helper, which
							// throws NullPointerException.
							if(parent==null && child==null)
							{
										return null;
							}
							if(context==null)
							{
										return null;
							}															
							DbTestable dbTestable = null;
							// All three contexts have a case, so dbTestable stays null only when
							// the chosen helper returns null.
							switch(context)
							{
										case GUIDED_DISCOVERY :	dbTestable = getDbTestableGuidedDiscovery(parent, child, mode);
																									break;
										case PROMOTE :					dbTestable = getDbTestablePromote(parent, child, mode);
																									break;
										case MNTR_CONFIG :				dbTestable = getDbTestableMntrConfig(parent, child, mode);
																									break;									
							}
							return dbTestable;
				} 
				
				//test connection that covers several targets at once
				public static DbMultiTestable getDbMultiTestableInstance(DbTestableTargetType parent,DbTestableChildTargetType child,
																				DbTestableContext context,DbTestableMode mode)
																				 
				{	
							// Same null handling as getDbTestableInstance: both types null or
							// context null returns null, and a null parent alone throws
							// NullPointerException in the helper's switch.
							if(parent==null && child==null)
							{
										return null;
							}
							if(context==null)
							{
										return null;
							}															
							DbMultiTestable dbTestable = null;
							// There is no MNTR_CONFIG case, so that context leaves dbTestable
							// null.
							switch(context)
							{
										case GUIDED_DISCOVERY :	dbTestable = getDbMultiTestableGuidedDiscovery(parent, child, mode);
																									break;
										case PROMOTE :					dbTestable = getDbMultiTestablePromote(parent, child, mode);
																									break;
																										
							}
							return dbTestable;
				} 
				/**
				 * The order of checks matters. With both child and mode null, the parent's own
				 * test is returned; ADD or EDIT with a child gives the add or edit variant. A
				 * child with any other mode, CONFIGURE or null, falls through to the generic child
				 * variant. A set mode with no child matches nothing and returns null.
				 */
				private static DbTestable getDbTestableMntrConfig(	DbTestableTargetType parent,DbTestableChildTargetType child,
																														DbTestableMode mode)
															throws InvalidArgumentException 
				{
							switch(parent)
							{
										case RAC_DATABASE : 
																		if((child == null) && (mode == null))
																		{
																					return(new RacDbMntrConfigTestConn());
																		}
																		// For example RAC_DATABASE with a RAC_INSTANCE child
																		// and CONFIGURE fails the ADD and EDIT checks and
																		// returns RacInstanceMntrConfigTestConn.
																		if(DbTestableMode.ADD.equals(mode)&& DbTestableChildTargetType.ORACLE_PDB.equals(child))
																		{
																					return(new RacDbPdbAddMntrConfigTestConn());
																		}
																		if(DbTestableMode.EDIT.equals(mode)&& DbTestableChildTargetType.ORACLE_PDB.equals(child))
																		{
																					return(new RacDbPdbEditMntrConfigTestConn());
																		}
																		if(DbTestableMode.ADD.equals(mode) && DbTestableChildTargetType.RAC_INSTANCE.equals(child))
                                    {
																		      return(new RacInstanceAddMntrConfigTestConn());
																		 }
																		if(DbTestableMode.EDIT.equals(mode) && DbTestableChildTargetType.RAC_INSTANCE.equals(child))
                                    {
																				return(new RacInstanceEditMntrConfigTestConn());
																		}
																		if(DbTestableChildTargetType.ORACLE_PDB.equals(child))
                                    {
																		      return(new RacDbPdbMntrConfigTestConn());
																		}
																		if(DbTestableChildTargetType.RAC_INSTANCE.equals(child))
                                    {
																		      return(new RacInstanceMntrConfigTestConn());
																		}
																		return null;
										case ORACLE_DATABASE : 
																		// There are no instance variants for
																		// ORACLE_DATABASE, so a RAC_INSTANCE child here ends
																		// in null.
																		if((child == null) && (mode == null))
																		{
																					return(new DbMntrConfigTestConn());
																		}
																		if(DbTestableMode.ADD.equals(mode)&& DbTestableChildTargetType.ORACLE_PDB.equals(child))
																		{
																					return(new DbPdbAddMntrConfigTestConn());
																		}
																		if(DbTestableMode.EDIT.equals(mode)&& DbTestableChildTargetType.ORACLE_PDB.equals(child))
																		{
																					return(new DbPdbEditMntrConfigTestConn());
																		}
																		if(DbTestableChildTargetType.ORACLE_PDB.equals(child))
																		{
																					return(new DbPdbMntrConfigTestConn());
																		}
																		return null;
															
										// Cloud types match only when neither child nor mode is
										// given.
										case ORACLE_CLOUD_ATP : 
																		if((child == null) && (mode == null))
																		{
																					return(new ATPMntrConfigTestConn());
																		}
																		return null;

										case ORACLE_CLOUD_ADW : 
																		if((child == null) && (mode == null))
																		{
																					return(new ADWMntrConfigTestConn());
																		}
																		return null;
							}															
							// Reached for parent types without a case here: ORACLE_SI, ORACLE_PDB
							// and RAC_INSTANCE.
							return null;										
				} 
				
				/**
				 * Every result needs CONFIGURE mode; any other mode, including null, returns null.
				 * Child-specific checks come first, and any other child, or none, falls to the
				 * parent's configure variant.
				 */
				private static DbTestable getDbTestablePromote(DbTestableTargetType parent,DbTestableChildTargetType child,DbTestableMode mode)
				{ 
							switch(parent)
							{
										case RAC_DATABASE :
																		if(DbTestableMode.CONFIGURE.equals(mode)&& DbTestableChildTargetType.ORACLE_PDB.equals(child))
																		{
																					return(new RacDbPdbPromoteConfigureTestConn());
																		}
																		if(DbTestableMode.CONFIGURE.equals(mode)  && DbTestableChildTargetType.RAC_INSTANCE.equals(child))
                                    {
																		      return(new RacInstancePromoteConfigureTestConn());
																		}
																		if(DbTestableMode.CONFIGURE.equals(mode))
																		{
																					return(new RacDbPromoteConfigureTestConn());
																		}  
																		return null;
										case ORACLE_DATABASE :
																		// For example ORACLE_DATABASE with a RAC_INSTANCE
																		// child and CONFIGURE has no instance case and
																		// returns DbPromoteConfigureTestConn.
																		if(DbTestableMode.CONFIGURE.equals(mode)&& DbTestableChildTargetType.ORACLE_PDB.equals(child))
																		{
																					return(new DbPdbPromoteConfigureTestConn());
																		}
																		if(DbTestableMode.CONFIGURE.equals(mode))
																		{
																					return(new DbPromoteConfigureTestConn());
																		}  
																		return null;
										case ORACLE_SI : 
																		if(DbTestableMode.CONFIGURE.equals(mode)&& DbTestableChildTargetType.ORACLE_PDB.equals(child))
																		{
																					return(new SiDbPdbPromoteConfigureTestConn());
																		}
																		if(DbTestableMode.CONFIGURE.equals(mode))
																		{
																					return(new SiDbPromoteConfigureTestConn());
																		} 
																		return null;
							}
							return null;
				}
				
				/**
				 * Follows the same rules as getDbTestablePromote with the discovery classes:
				 * CONFIGURE is required, and child-specific variants are checked before the
				 * parent's own.
				 */
				private static DbTestable getDbTestableGuidedDiscovery(	DbTestableTargetType parent,DbTestableChildTargetType child,
																															DbTestableMode mode)
				{				
							switch(parent)
							{
										case RAC_DATABASE :
																		if(DbTestableMode.CONFIGURE.equals(mode)&&DbTestableChildTargetType.ORACLE_PDB.equals(child))
																		{
																					return(new RacDbPdbDiscoveryConfigureTestConn());
																		}
																		if(DbTestableMode.CONFIGURE.equals(mode) && DbTestableChildTargetType.RAC_INSTANCE.equals(child))
                                    {
																		      return(new RacInstanceDiscoveryConfigureTestConn());
																		}
																		if(DbTestableMode.CONFIGURE.equals(mode))
																		{
																					return(new RacDbDiscoveryConfigureTestConn());
																		} 
																		return null;

										case ORACLE_DATABASE : 
																		if(DbTestableMode.CONFIGURE.equals(mode)&&DbTestableChildTargetType.ORACLE_PDB.equals(child))
																		{
																					return(new DbPdbDiscoveryConfigureTestConn());
																		}
																		if(DbTestableMode.CONFIGURE.equals(mode))
																		{
																					return(new DbDiscoveryConfigureTestConn());
																		}  
																		return null;
										// ORACLE_SI gets its own Si classes here, unlike the
										// multi-target helpers, where it shares the
										// ORACLE_DATABASE implementation.
										case ORACLE_SI :
																		if(DbTestableMode.CONFIGURE.equals(mode) && DbTestableChildTargetType.ORACLE_PDB.equals(child))
																		{
																					return(new SiDbPdbDiscoveryConfigureTestConn());
																		}
																		if(DbTestableMode.CONFIGURE.equals(mode))
																		{
																					return(new SiDbDiscoveryConfigureTestConn());
																		}  
																		return null;
							}									
							return null;
				}
	
				/**
				 * Multi-target tests are returned only when mode is null. RAC_DATABASE also needs
				 * a null child, while ORACLE_DATABASE and ORACLE_SI ignore the child.
				 */
				private static DbMultiTestable getDbMultiTestablePromote(	DbTestableTargetType parent,DbTestableChildTargetType child,
																														 		DbTestableMode mode)
				{ 
							switch(parent)
							{
										case RAC_DATABASE :
																		if((child == null) && (mode == null))
																		{
																					return(new RacDbPromoteTestConn());
																		}													
																		return null;
										case ORACLE_DATABASE :
																		if(mode==null)
																		{
																					return(new DbPromoteTestConn());
																		}  
																		return null;
										// ORACLE_SI returns the same class as ORACLE_DATABASE.
										case ORACLE_SI: 
																		 if(mode==null)
																		{
																					return(new DbPromoteTestConn());
																		}
																		return null;
							}
							return null;
				}				
				/**
				 * Same rules as getDbMultiTestablePromote with the discovery classes. For example,
				 * a PDB child with null mode gives null for RAC_DATABASE but DbDiscoveryTestConn
				 * for ORACLE_DATABASE.
				 */
				private static DbMultiTestable getDbMultiTestableGuidedDiscovery(DbTestableTargetType parent,DbTestableChildTargetType child,
																																				  DbTestableMode mode)
				{				
							switch(parent)
							{
										case RAC_DATABASE :
																		if((child == null) && (mode == null))
																		{
																					return(new RacDbDiscoveryTestConn());
																		} 
																		return null;
						
																		
										case ORACLE_DATABASE : 
																		if(mode==null)
																		{
																					return(new DbDiscoveryTestConn());
																		}  
																		return null;
										case ORACLE_SI :
																		if(mode==null)
																		{
																					return(new DbDiscoveryTestConn());
																		}
																		return null;
							}									
							// Reached for parent types with no case here, such as the cloud types.
							return null;
				}
}
