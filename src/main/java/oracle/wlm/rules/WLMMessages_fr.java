/*
 * A French-language table of application messages, looked up by key through the standard Java
 * ResourceBundle mechanism. Because the class name ends in the _fr locale suffix,
 * ResourceBundle.getBundle selects it for French locales. A key missing here is then looked up in
 * the parent bundle chain, and getString throws MissingResourceException if no bundle has it. The
 * code has no state beyond one static array of key/value pairs, which ListResourceBundle reads
 * through getContents. Values that take arguments are MessageFormat patterns whose numbered
 * placeholders the caller fills in.
 */
package oracle.wlm.rules;

import java.util.ListResourceBundle;

/**
 * The French version of the application messages. 
 */
public class WLMMessages_fr
   extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this the first time a key is looked up, and builds its own lookup map
   * from the returned rows. In that map a duplicate key keeps the later row's value, and a null
   * key or value makes the lookup throw NullPointerException. The method returns the shared static
   * array itself rather than a copy, so every instance hands out the same rows.
   */
  public Object[][] getContents()
  {
    // The static field is set when the class is initialised, which finishes before any instance
    // exists. So it is never null here, even though its declaration comes after this method in the
    // source.
    return contents;
  }
  
  static private final Object[][] contents = {

      {"All_Is_Well",
       "Aucune action requise : tous les objectifs de performances sont atteints."},

      {"NoRcmdAction",
       "Aucune action n'est possible dans les contraintes de strat\u00E9gie en cours."},

      {"No_Applicable_Knob",
       "Aucune action n'est disponible. Impossible de g\u00E9rer la ressource cible."},

      {"No_Help",
       "Aucune action n'est recommandable dans les contraintes de strat\u00E9gie en cours."},

      {"CollectingData",
       "Collecte des donn\u00E9es n\u00E9cessaires pour faire une recommandation."},

      {"Not_Applicable",
       "Action de ce type non recommand\u00E9e pour la ressource {0}."},

      {"SP_Violation",
       "Le pool de serveurs {0} comporte une violation.\nCause : "},

      {"Action","\nAction : "},

      {"Shrink_SP",
       "R\u00E9duisez la taille du pool de serveurs {0} de {1} \u00E0 {2}."},

      {"Grow_SP",
       "Augmentez la taille du pool de serveurs {0} de {1} \u00E0 {2}."},

      {"Less_Cpu",
       "R\u00E9duire le nombre d''UC pour le secteur {0} de {1} \u00E0 {2}."},

      {"More_Cpu",
       "Augmenter le nombre d''UC pour le secteur {0} de {1} \u00E0 {2}."},

      {"Promote_PC",
       "Faites passer {0} du groupe de consommateurs {1} au groupe de consommateurs {2}."},

      {"Demote_PC",
       "R\u00E9trogradez {0} du groupe de consommateurs {1} au groupe de consommateurs {2}."},

      {"Promote_PC_AIP",
       "{0} est pass\u00E9 du groupe de consommateurs {1} au groupe de consommateurs {2}. Ressource {3} r\u00E9affect\u00E9e pour aider la classe de performances {4}."},

      {"Demote_PC_AIP",
       "{0} a \u00E9t\u00E9 r\u00E9trograd\u00E9 du groupe de consommateurs {1} au groupe de consommateurs {2}. Ressource {3} r\u00E9affect\u00E9e pour aider la classe de performances {4}."},

      {"Move_Cpus_AIP",
       "1 UC d\u00E9plac\u00E9e dans le pool de serveurs {0} du secteur {1} vers le secteur {2}. Ressource {3} r\u00E9affect\u00E9e pour aider la classe de performances {4}."},

      {"Move_Servers_AIP",
       "1 serveur d\u00E9plac\u00E9 du pool de serveurs {0} vers le pool de serveurs {1}. Ressource {2} r\u00E9affect\u00E9e pour aider la classe de performances {3}."},

      {"Eval_RcvrVal",
       "La valeur PSM du b\u00E9n\u00E9ficiaire doit varier de {0} points (pourcentage)."},

      {"Eval_NetVal",
       "La somme de toutes les valeurs PSM doit varier de {0} points (pourcentage)."},

      {"Eval_Rcvr",
       "Cette action n'est pas n\u00E9cessaire : elle n'est pas suffisamment utile au b\u00E9n\u00E9ficiaire."},

      {"Eval_Net",
       "Cette action n'est pas n\u00E9cessaire, elle est m\u00EAme pr\u00E9judiciable."},

      {"Eval_Viol",
       "Cette action n'est pas n\u00E9cessaire, elle provoque de nouvelles violations pour un travail d'importance \u00E9gale ou sup\u00E9rieure."},

      {"Eval_OK",
       "Cette action est susceptible de devenir une recommandation."},

      {"Err_NoTRes",
       "{0} semble n''utiliser aucune ressource ; aucune ressource cible n''est identifi\u00E9e."},

      {"TargetPC",
       "{0} est donc la classe de performances \u00E0 aider dans cette it\u00E9ration."},

      {"TargetResource",
       "L''attente la plus longue par demande pour {0} concerne la ressource {1} dans le pool de serveurs {2}."},

      {"No_Donor_PCs",
       "Il n'existe aucun PC candidat \u00E0 partir duquel obtenir la ressource cible."},

      {"RM_Not_Possible",
       "Aucune action Database Resource Manager possible."},

      {"Donor_PC_Name",
       "La gestion de la qualit\u00E9 de service a pu aider {0} au d\u00E9triment de {1} :"},

      {"Donor_PC_Why_U",
       "{0} est un autre PC utilisant la ressource {1} dans le pool de serveurs {2}."},

      {"Donor_PC_Why_NotV",
       "Actuellement, {0} ne viole pas son objectif de performances."},

      {"Donor_PC_Why_Imp",
       "L''objectif de performances de {0} est moins important que celui de {1}."},

      {"Err_BoxesNR",
       "La proposition d'ordinateurs est indiqu\u00E9e comme facultative, mais il existe un PC cible."},

      {"No_Donor_SPs",
       "Aucun pool de serveurs de soutien potentiel n'a \u00E9t\u00E9 trouv\u00E9."},

      {"Donor_SP_Name",
       "La gestion de la qualit\u00E9 de service a pu d\u00E9placer les serveurs du pool {0} au pool {1} :"},

      {"Donor_SP_Why",
       "La taille en cours du pool de serveurs {0} est sup\u00E9rieure \u00E0 la taille minimale configur\u00E9e."},

      {"Adj_SP_Sizes",
       "Ajustez les tailles de pool de serveurs."},

      {"ASpS_NotP_NoDonor",
       "Action de ce type impossible : aucun pool de serveurs de soutien potentiel n'a \u00E9t\u00E9 trouv\u00E9."},

      {"ASpS_NotR_NoHelp",
       "Action de ce type non recommand\u00E9e : aucun ajustement utile n'a \u00E9t\u00E9 trouv\u00E9."},

      {"ASpS_NotP_AtMax",
       "Action de ce type impossible : la taille du pool de serveurs est d\u00E9j\u00E0 maximale."},

      {"ASpS_Rejects",
       "Toutes les modifications potentielles de serveur unique ont \u00E9t\u00E9 analys\u00E9es."},

      {"ASpS_See_Below",
       "Les ajustements \u00E9valu\u00E9s et rejet\u00E9s sont r\u00E9pertori\u00E9s ci-dessous."},

      {"ASpS_One_Action",
       "Seul un d\u00E9placement de serveur a \u00E9t\u00E9 \u00E9valu\u00E9 (celui recommand\u00E9 ci-dessus)."},

      {"Move_Servers",
       "D\u00E9placez le serveur {0} du pool {1} au pool {2}."},

      {"Adj_SP_Slice_Cpus",
       "Ajustez le nombre d'UC de secteur de pool de serveurs."},

      {"ASpSC_NotP_NoDonor",
       "Action de ce type impossible : aucun secteur de soutien potentiel n'a \u00E9t\u00E9 trouv\u00E9."},

      {"ASpSC_NotR_NoHelp",
       "Action de ce type non recommand\u00E9e : aucun ajustement utile n'a \u00E9t\u00E9 trouv\u00E9."},

      {"ASpSC_Rejects",
       "Toutes les modifications potentielles d'UC unique ont \u00E9t\u00E9 analys\u00E9es."},

      {"ASpSC_See_Below",
       "Les ajustements \u00E9valu\u00E9s et rejet\u00E9s sont r\u00E9pertori\u00E9s ci-dessous."},

      {"ASpSC_One_Action",
       "Seul un d\u00E9placement d'UC a \u00E9t\u00E9 \u00E9valu\u00E9 (celui recommand\u00E9 ci-dessus)."},

      {"Move_Cpus",
       "D\u00E9placez l''UC {0} du pool de serveurs {1} du secteur {2} vers le secteur {3}."},

      {"Err_CgmNR",
       "La proposition de remapping des groupes de consommateurs est indiqu\u00E9e comme facultative, mais il existe un PC cible."},

      {"Change_Cgm",
       "Modifiez le mapping des classes de performances avec les groupes de consommateurs."},

      {"Cgm_Help_Who",
       "Aidez {0} aux d\u00E9pens d''un des PC de soutien mentionn\u00E9s ci-dessus."},

      {"Cgm_NotP_NoDonor",
       "Action de ce type impossible : aucun PC de soutien potentiel n'a \u00E9t\u00E9 trouv\u00E9."},

      {"Cgm_NotR_NoHelp",
       "Action non recommand\u00E9e : aucune des modifications \u00E9valu\u00E9es n'\u00E9tait utile."},

      {"Cgm_NotP_AtMax",
       "Action de ce type impossible : impossible de d\u00E9placer le PC cible vers le haut ou de d\u00E9placer un des soutiens vers le bas."},

      {"Cgm_Rejects",
       "Toutes les modifications potentielles de mapping unique ont \u00E9t\u00E9 analys\u00E9es."},

      {"Cgm_See_Below",
       "Les modifications \u00E9valu\u00E9es et rejet\u00E9es sont r\u00E9pertori\u00E9es ci-dessous."},

      {"Cgm_One_Action",
       "Un seul remapping a \u00E9t\u00E9 \u00E9valu\u00E9 (celui recommand\u00E9 ci-dessus)."},

      {"WhatIf_Lambda",
       "La demande de {0} est pass\u00E9e de {1} \u00E0 {2} demandes par seconde."},

      {"WhatIf_User",
       "L'utilisateur a fourni les param\u00E8tres de demande (demandes par seconde) et de r\u00E9glage."},

      {"Unk_Rej_Act",
       "Type d''action rejet\u00E9e inconnu : {0}"},

      {"WhatIf_Error",
       "Impossible d'effectuer l'analyse par simulation."},

      {"Old_WhatIf_Cause",
       "Cause : la gestion de la qualit\u00E9 de service (QoS) ne peut pas effectuer l'analyse par simulation car son horodatage n'est pas valide ou a expir\u00E9."},

      {"Old_WhatIf_Action",
       "Action : effectuez une autre analyse par simulation."},

      {"Multi_Inst_Same_DB",
       "Le serveur {0} ex\u00E9cutait de multiples instances de la base de donn\u00E9es {1}, y compris {2} et {3}."},

      {"Move_Instance",
       "Enlevez quelques instances du serveur."},

      {"Server_In_Multi_Pools",
       "Le serveur {0} a \u00E9t\u00E9 signal\u00E9 dans plusieurs pools de serveurs, y compris {1} et {2}."},

      {"Call_Support",
       "Pour obtenir de l'aide, contactez le support technique Oracle."},

      {"PhysCpu_Mismatch",
       "Le nombre d''UC physiques du serveur {0} est incoh\u00E9rent ; l''instance {1} indique {2}, alors que l''instance {3} indique {4}."},

      {"PhysCpu_Varies",
       "Le nombre d''UC physiques des serveurs du pool de serveurs {0} varie ; le serveur {1} indique {2}, alors que {3} indique {4}."},

      {"Move_Problem_Servers",
       "Enlevez les serveurs non concordants du pool de serveurs."},

      {"ConfigCpu_Varies",
       "Dans le pool de serveurs {0}, le nombre d''UC configur\u00E9es de la base de donn\u00E9es {1} varie ; l''instance {2} indique {3}, alors que {4} indique {5}."},

      {"Uniform_Cpus",
       "Configurez le nombre d'instances d'UC uniform\u00E9ment dans le pool de serveurs."},

      {"Too_many_Cpus_used",
       "Le serveur {0} du pool de serveurs {1} ex\u00E9cute plusieurs instances de base de donn\u00E9es configur\u00E9es pour utiliser {2} UC au total ; seules {3} UC physiques sont disponibles."},

      {"Reduce_Cpus",
       "R\u00E9duisez le nombre d'UC utilis\u00E9es par les instances de base de donn\u00E9es."},

      {"Cpus_Not_Known",
       "Toutes les instances de {0} dans le pool de serveurs {1} comportent des probl\u00E8mes de d\u00E9tection du nombre d''UC."},

       {"SpType_Mismatch",
        "Le pool de serveurs {0} est de type {1}, mais le type attendu par l''ensemble de strat\u00E9gies en cours est {2}."},

       {"Fix_PolicySet",
        "Modifiez l'ensemble de strat\u00E9gies pour le faire correspondre au v\u00E9ritable type de pool de serveurs."},

       {"Invalid_Metrics",
        "Les mesures collect\u00E9es dans l''instance {0} de la base de donn\u00E9es {1} ne concordent pas avec les classes de performances de l''ensemble de strat\u00E9gies en cours."},

       {"Invalid_CPUs",
        "Les donn\u00E9es collect\u00E9es \u00E0 partir de l''instance {0} de la base de donn\u00E9es {1} ne sont pas valides."},

       {"DB_NotEnabled",
        "Probl\u00E8me de s\u00E9curit\u00E9 lors de la connexion \u00E0 la base de donn\u00E9es {0}."},

       {"DB_Wide_Problem",
        "Probl\u00E8me de configuration (Exception SQLException : {0}) d\u00E9tect\u00E9 pour la base de donn\u00E9es {1}."},

       {"Enable_DB",
        "Activez la gestion de la qualit\u00E9 de service (QoS) pour la base de donn\u00E9es."},

       {"DisableEnable_DB",
        "D\u00E9sactivez puis activez la gestion de la qualit\u00E9 de service (QoS) pour la base de donn\u00E9es."},

       {"Run_Scripts",
        "Ex\u00E9cutez le catalogue de base de donn\u00E9es et les scripts catproc ; sinon, contactez le support technique Oracle."},

       {"RM_NotOn",
        "Probl\u00E8me de configuration (Exception SQLException : {0}) d\u00E9tect\u00E9 pour la base de donn\u00E9es {1}. Le gestionnaire de ressources n''est pas d\u00E9marr\u00E9."},

       {"Enable_RM",
        "Activer Oracle Database Resource Manager."},

       {"Activate_RMPlan",
        "Assurez-vous que le gestionnaire de ressources APPQOS_PLAN est actif chaque fois que la gestion de la qualit\u00E9 de service (QoS) est activ\u00E9e."},

       {"Singleton_Service",
        "Le pool de serveurs {0} ex\u00E9cute le service SINGLETON {1} mais sa taille maximale est configur\u00E9e \u00E0 {2}."},

       {"Move_Singleton",
        "D\u00E9placez le service SINGLETON vers un pool de serveurs dont la taille maximale est un, ou changez la taille maximale de ce pool de serveurs sur un."},

       {"Incorrect_RMplan",
        "Le plan de gestion des ressources utilis\u00E9 dans la base de donn\u00E9es {0} n''est pas correct."},

       {"Inst_Count",
        "Le pool de serveurs {0} contient {1} serveurs, mais ex\u00E9cute {2} instances de la base de donn\u00E9es {3}."},

       {"Make_Uniform",
        "Assurez-vous que chaque serveur du pool de serveurs ex\u00E9cute une instance de chaque base de donn\u00E9es du pool de serveurs."},

       {"Large_Lag",
        "Impossible de collecter des donn\u00E9es pour la configuration du pool de serveurs en cours."},

       {"Bad_Value",
        "Le r\u00E9sultat de la requ\u00EAte de capacit\u00E9 de la base de donn\u00E9es a renvoy\u00E9 une valeur non valide pour la capacit\u00E9 {0} de la base de donn\u00E9es {1}."},

       {"Version_NotSupported",
        "Le r\u00E9sultat de la requ\u00EAte de capacit\u00E9 de la base de donn\u00E9es a renvoy\u00E9 une version {0} qui n''est pas prise en charge \u00E0 partir de la base de donn\u00E9es {1}."},

       {"Missing_Package",
        "Le package DBMS_WLM attendu dans la base de donn\u00E9es {0} est manquant ou endommag\u00E9."},

       {"Memory_risk_level",
        "Le niveau de risque de pression de la m\u00E9moire pour le serveur {0} est {1}."},

       {"Reduce_memory_use",
        "R\u00E9duisez l'utilisation de la m\u00E9moire sur ce serveur."},

       {"Server_pool_risk_level",
        "Le niveau de risque de pression de la m\u00E9moire pour le pool de serveurs {0} est {1}."},

       {"Address_server_risk",
        "V\u00E9rifiez les niveaux de risque des serveurs dans ce pool et corrigez-les."},

       {"Stop_work",
        "Arr\u00EAtez tout travail dans le service {0}."},

       {"MPA_Rejects",
        "Un probl\u00E8me de pression de la m\u00E9moire a \u00E9t\u00E9 d\u00E9tect\u00E9."},

       {"no_MPA_data_available",
        "Aucune donn\u00E9e d'analyse de la pression de la m\u00E9moire n'est disponible."},

   };
}
