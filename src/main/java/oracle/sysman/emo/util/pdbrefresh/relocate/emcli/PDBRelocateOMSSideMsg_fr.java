/*
 * Provides the French texts for PDB relocation messages as a java.util.ListResourceBundle, found
 * by ResourceBundle.getBundle under base name
 * oracle.sysman.emo.util.pdbrefresh.relocate.emcli.PDBRelocateOMSSideMsg for a French locale. For
 * fr_FR, the search tries a _fr_FR class first and then uses this one. Keys not defined here are
 * resolved through the parent bundle chain. The class holds no state beyond its static table.
 */
package oracle.sysman.emo.util.pdbrefresh.relocate.emcli;

import java.util.ListResourceBundle;

public class PDBRelocateOMSSideMsg_fr extends ListResourceBundle
{
	
	static final Object contents[][] = { 
		{"SUBMIT_DP_CONFIRMATION",      "La proc\u00e9dure de d\u00e9ploiement \"{0}\" a \u00e9t\u00e9 soumise avec execution_guid=\"{1}\"." },
		{"TRACK_DP_EXECUTION",                 "Vous pouvez suivre le statut de cette proc\u00e9dure \u00e0 l'aide la commande suivante :" }, 
		{"TARGET_NAME_MISSING",		 "Erreur de syntaxe : -pdb_target_name obligatoire." }, 
		{"NO_SUCH_TARGET",                     "Erreur : valeur -pdb_target_name non valide. \"{0}\" n''est pas une cible de base de donn\u00e9es pluggable valide." }, 
		{"INPUT_FILE_MISSING",                 "Erreur de syntaxe : -input_file obligatoire." }, 
		{"NO_INPUT_PROP_AVAILABLE",        "Aucune propri\u00e9t\u00e9 d'entr\u00e9e n'est disponible pour la soumission de verbe." },
		{"DEST_PDB_NAME_MISSING",		"La propri\u00e9t\u00e9 \"DEST_PDB_NAME\" est obligatoire." },
		{"DEST_CDB_TARGET_MISSING",		"La propri\u00e9t\u00e9 \"DEST_CDB_TARGET_NAME\" est obligatoire." },
		{"DEST_CDB_TYPE_MISSING",		"La propri\u00e9t\u00e9 \"DEST_CDB_TARGET_TYPE\" est obligatoire." },
		{"DEST_PDB_NAME_ERROR" , "Le nom de base de donn\u00e9es pluggable doit contenir entre 1 et 30 caract\u00e8res. Il doit commencer par un caract\u00e8re alphab\u00e9tique, et ne peut comporter que des caract\u00e8res alphanum\u00e9riques et le caract\u00e8re '_'."},
		{"DEST_PDB_ALREADY_EXISTS" , "Le nom de base de donn\u00e9es pluggable indiqu\u00e9 existe d\u00e9j\u00e0 dans la base de donn\u00e9es Conteneur de destination."},
		{"DEST_PDB_GDB_NAME_MATCH" , "Le nom de base de donn\u00e9es pluggable ne peut pas \u00eatre identique au nom de base de donn\u00e9es Conteneur."},
		{"PDB_NAMES_DIFF_MAX_AVAIL" , "Pour le mode de transfert Disponibilit\u00e9 maximale, le nom de la base de donn\u00e9es pluggable de destination doit \u00eatre identique \u00e0 celui de la source."},
		{"PDB_POST_REL_VERSION_ERR" , "L'action post\u00e9rieure au transfert n'est pas applicable pour les versions de base de donn\u00e9es ant\u00e9rieures \u00e0 12.2.0.1.0."},
		{"DATAFILES_LOCATION_IN_ROOH" , "Le chemin indiqu\u00e9 pour l'emplacement des fichiers de donn\u00e9es se trouve dans un r\u00e9pertoire de base Oracle en lecture seule."},
		{"PDB_POST_REL_STATUS_UP" , "L'action post\u00e9rieure au transfert est applicable uniquement sur la base de donn\u00e9es pluggable de marqueur de suppression, qui est le r\u00e9sultat d'un transfert de disponibilit\u00e9 maximale."},
		{"PDB_POST_REL_TOMBSTONE_PDB_ERR" , "La cible indiqu\u00e9e n'est pas une base de donn\u00e9es pluggable de marqueur de suppression. L'action post\u00e9rieure au transfert est applicable uniquement sur la base de donn\u00e9es pluggable de marqueur de suppression, qui est le r\u00e9sultat d'un transfert de disponibilit\u00e9 maximale."},
		
	};

	/**
	 * Gives ListResourceBundle the static table on the first lookup. The pairs are copied into a
	 * map then, so the array is not consulted again by that instance.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
}
