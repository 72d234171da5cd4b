/*
 * French-locale message table that maps fixed string keys to text patterns for adding targets and
 * for the errors that can follow: duplicate targets, missing privileges or properties, instance
 * and cluster checks, and agent timeouts. The static block builds the key/value array once when
 * the class loads. getContents hands that array to ListResourceBundle, which builds its lookup map
 * from it on first use. ResourceBundle.getBundle selects this class for French locales by its _fr
 * suffix, and a key missing here is looked up in the parent bundle chain.
 */
package oracle.sysman.db.conf.targetopscore.rsc;

import java.util.ListResourceBundle;

/**
 * Because this extends ListResourceBundle, only getContents has to be supplied; key lookup, parent
 * fallback and the MissingResourceException for an unknown key all come from the library class.
 */
public class TargetDataMsg_fr extends ListResourceBundle
{

    /**
     * Each row is a pair: a String key at index 0 and its message pattern at index 1.
     * ListResourceBundle requires every key to be a non-null String.
     */
    static final Object[][] contents;

    /**
     * Returns the one shared array, not a copy, and the library reads it to fill its map. The
     * static block has already run by the time this can be called, so the rows are always in place
     * before the first lookup.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    static
    {
        contents = (new Object[][] {
            {
                "ADD_TARGET_SUCCESS", "L''ajout de la cible \"{0}\" a r\u00e9ussi"
            },
         {
                "TARGET_EXISTS_ERR", "Erreur : la cible existe d\u00e9j\u00e0 dans le r\u00e9f\u00e9rentiel"
            },

            {
                "CANNOT_SAVE_TO_AGENT_ERR", "Erreur : impossible d\'enregistrer la cible sur l\'agent"
            },
         {
                "TARGET_TYPE_DOES_NOT_EXIST_ERR", "Erreur : le type de cible indiqu\u00e9 n\'existe pas"
            },
         {
                "TARGET_TYPE_NOT_APPLICABLE", "Erreur : le type de cible indiqu\u00e9 n\'est pas applicable"
            },
            {
                "SYNTAX_INVALID_PROPERTY_ERR", "Erreur de syntaxe : propri\u00e9t\u00e9s non valides indiqu\u00e9es"
            },
         {
                "INSUFFICIENT_PRIVILEGE_ERR", "Erreur : privil\u00e8ge insuffisant pour modifier le propri\u00e9taire de cible."
            },
            {
                                "INSUFFICIENT_MNTR_CREDS_ERR", "Erreur : l''utilisateur \"{0}\" dispose de privil\u00e8ges de surveillance insuffisants"
            },
            {
                                "ID_ATTRS_MATCH_ERR", "Erreur : la cible \"{0}\" existe d\u00e9j\u00e0 dans le r\u00e9f\u00e9rentiel bas\u00e9 sur des propri\u00e9t\u00e9s"
            },
        {
                                "ASSOC_ALREADY_EXISTS_ERR", "Erreur : l\'association existe d\u00e9j\u00e0 dans le r\u00e9f\u00e9rentiel"
            },
            {
                                "ADD_TARGET_VERB_FAILURE", "Echec de l''ajout de la cible \"{0}, {1}\"."
            },
        {
                                "MISSING_PROPERTY_ERR", "Erreur : propri\u00e9t\u00e9s obligatoires manquantes : {0}"
            },
            {
                      "INSUFFICIENT_PRIVILEGES_ON_TARGET_ERR", "Erreur : privil\u00e8ge CREATE_TARGET obligatoire pour cr\u00e9er cette cible"
            },
        {
                "TARGET_TYPE_IS_NOT_MAT_ERR", "Erreur : le type de cible indiqu\u00e9 n\'est pas un type de cible multi-agent"
            },
        {
                "INSTANCE_TARGET_ERR", "Erreur : la cible d''instance \"{0}:{1}\" n''existe pas"
            },
        {
                "ORACLEHOME_CHK_ERR", "Les cibles de base de donn\u00e9es de l\'instance ont des r\u00e9pertoires de base Oracle diff\u00e9rents"
             },
        {
                 "INVALID_HOST_CLUSTER_ASSOC_ERR", "L\'h\u00f4te d\'entr\u00e9e doit concorder avec une cible d\'h\u00f4te de toute cible d\'instance d\'entr\u00e9e indiqu\u00e9e, qui est d\u00e9j\u00e0 ajout\u00e9e."
            },
            {
                "TIMEZONE_CHK_ERR", "Les cibles de base de donn\u00e9es de l\'instance ont des r\u00e9gions de fuseau horaire diff\u00e9rentes"
            },
        {
                "MULTI_CLUSTER_CHK_ERR", "Les cibles de base de donn\u00e9es de l\'instance proviennent de clusters diff\u00e9rents"
            },
        {
                "CLUSTER_MISMATCH_CHK_ERR", "L\'h\u00f4te de la cible de base de donn\u00e9es d\'instance d\'entr\u00e9e n\'appartient pas au nom de cluster d\'entr\u00e9e indiqu\u00e9"
            },
        {
               "CLUSTER_INPUT_ERR", "Propri\u00e9t\u00e9 de nom du cluster d\'entr\u00e9e non indiqu\u00e9e"
            },
        {
               "HOST_CLUSTER_ASSOC_FAILED", "La cible d\'h\u00f4te ne fait partie d\'aucun cluster pour les cibles de base de donn\u00e9es d\'instance d\'entr\u00e9e"
            },
        {
               "CLUSTER_NAME_NOT_EXIST_ERR", "Erreur : la cible de cluster portant le nom de cluster \"{0}\" n''existe pas"
            },
        {
               "CREDENTIAL_SET_ERR", "Erreur : aucun ensemble d''infos d''identification de surveillance trouv\u00e9 pour le type {0}"
            },
         {
                "HOST_ALREADY_PART_OF_CLUSTER_ERR", "Erreur : l''h\u00f4te {0} fait d\u00e9j\u00e0 partie du cluster {1}"
            },
        {
                         "WAIT_FOR_PROMOTE_TIME_OUT_ERR", "Expiration du d\u00e9lai lors de l\'enregistrement dans l\'agent. V\u00e9rifiez l\'agent ult\u00e9rieurement"
            }

        });
    }
}
