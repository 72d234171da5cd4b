package oracle.sysman.dbTarget.db.masking.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

public class MaskingClientSideInventory
{
  /**
   * Prepares a DefaultCLIControllerContext object for use by 
   * the EMCLI framework for the Client Side EMCLI verbs.
   *
   * @return a DefaultCLIControllerContext object
   */
  public static DefaultCLIControllerContext getInventory()
  {
    // Create a DefaultVerbHandler for use
    final DefaultVerbHandler dvh = new DefaultVerbHandler();
    // These two arrays are never read below; every verb takes its keys from usage and summary
    // instead.
    NLSKey usage_keys[] = new NLSKey[3];
    NLSKey summary_keys[] = new NLSKey[2];
    NLSKey usage;
    NLSKey summary;
    NLSKey maskingGroupName;

    // Written as a string rather than a class reference, so a rename of MaskingClientSideMsg is
    // not caught at compile time and help lookups would fail only at run time.
    final String msgclass = "oracle.sysman.dbTarget.db.masking.emcli.MaskingClientSideMsg";

    // Add values to the inventory 
    final String maskingHelpGroup = "masking_help_group";

    VerbKey vk;

    //Prepare VerbKey for the "list masking definitions" verb
    vk = new VerbKey("em", "list_masking_definitions", "10.2.0.5.0.0");
    usage = new NLSKey(msgclass, "LIST_DEFINITIONS_USAGE");        
    summary = new NLSKey(msgclass, "LIST_DEFINITIONS_SUMMARY");
    // FileArgRemoteVerb passes the request to the server; the save and export verbs use
    // MaskingRemoteFileWriter to write server output to a local file, and import uses
    // MaskingRemoteFileReader to send file content in its place.
    dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb",
                null, null, usage, summary, maskingHelpGroup);

    //Prepare VerbKey for the "reassociate masking definition" verb
    vk      = new VerbKey("em", "reassoc_masking_definition", "10.2.0.5.0.0");
    usage = new NLSKey(msgclass, "REASSOCIATE_DEFINITION_USAGE");
    summary = new NLSKey(msgclass, "REASSOCIATE_DEFINITION_SUMMARY");
    dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb", 
            null, null, usage, summary, maskingHelpGroup);
    
    //Prepare VerbKey for the "generate masking script" verb
    vk      = new VerbKey("em", "generate_masking_script", "10.2.0.5.0.0");
    usage   = new NLSKey(msgclass, "GENERATE_DEFINITION_USAGE");
    summary = new NLSKey(msgclass, "GENERATE_DEFINITION_SUMMARY");
    dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb",    
    			null, null, usage, summary, maskingHelpGroup);

    //Prepare VerbKey for the "save masking script" verb
    vk      = new VerbKey("em", "save_masking_script", "10.2.0.5.0.0");
    usage   = new NLSKey(msgclass, "SAVE_SCRIPT_USAGE");        
    summary = new NLSKey(msgclass, "SAVE_SCRIPT_SUMMARY");
    dvh.addVerb(vk, "oracle.sysman.dbTarget.db.masking.emcli.MaskingRemoteFileWriter",    
    			null, null, usage, summary, maskingHelpGroup);

    //Prepare VerbKey for the "export masking definition" verb  
    vk      = new VerbKey("em", "export_masking_definition", "10.2.0.5.0.0");
    usage = new NLSKey(msgclass, "EXPORT_DEFINITION_USAGE");        
    summary = new NLSKey(msgclass, "EXPORT_DEFINITION_SUMMARY");
    dvh.addVerb(vk, "oracle.sysman.dbTarget.db.masking.emcli.MaskingRemoteFileWriter",
                null, null, usage, summary, maskingHelpGroup);

    
    //Prepare VerbKey for the "import masking definition" verb  
    vk      = new VerbKey("em", "import_masking_definition", "10.2.0.5.0.0");
    usage = new NLSKey(msgclass, "IMPORT_DEFINITION_USAGE");        
    summary = new NLSKey(msgclass, "IMPORT_DEFINITION_SUMMARY");
    dvh.addVerb(vk, "oracle.sysman.dbTarget.db.masking.emcli.MaskingRemoteFileReader",
                null, null, usage, summary, maskingHelpGroup);

    //Prepare the VerbKey for the "Submit Jobs" verb  
    vk      = new VerbKey("em", "submit_masking_job", "10.2.0.5.0.0");
    usage = new NLSKey(msgclass, "SUBMIT_JOB_USAGE");        
    summary = new NLSKey(msgclass, "SUBMIT_JOB_SUMMARY");
    dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb",
                null, null, usage, summary, maskingHelpGroup);
    
    // Create a DefaultCLIControllerContext object for use by the EMCLI framework
    DefaultCLIControllerContext context = 
      new DefaultCLIControllerContext(dvh,dvh,dvh,dvh,dvh);

    // Set masking help group.
    maskingGroupName = new NLSKey(msgclass, "MASKING_HELP_GROUP");
    // Must use the same maskingHelpGroup string passed to every addVerb above so all seven verbs
    // appear under one group.
    context.registerHelpGroup(maskingHelpGroup, maskingGroupName);

    return context;
  }
}
