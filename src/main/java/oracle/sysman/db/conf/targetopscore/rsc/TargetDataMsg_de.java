/*
 * Supplies the German texts for the add-target messages: success, repository and agent save
 * errors, privilege and credential errors, instance and cluster consistency checks, and a
 * save-to-agent timeout. getBundle picks this class for a de locale. ListResourceBundle builds its
 * lookup from getContents the first time any key is requested, and keys missing here resolve
 * through the parent chain to the base bundle of the same name.
 */
package oracle.sysman.db.conf.targetopscore.rsc;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly rather than TargetDataMsg, so it inherits no entries from
 * that class and relies only on getBundle's parent chain.
 */
public class TargetDataMsg_de extends ListResourceBundle
{
    /**
     * Each entry pairs a String key with its message. A repeated key would keep only the later
     * text, since ListResourceBundle loads the rows into a map. Arguments fill placeholders by
     * position. For INSTANCE_TARGET_ERR, "inst1" and "oracle_database" fill {0}:{1} and give
     * inst1:oracle_database, and HOST_ALREADY_PART_OF_CLUSTER_ERR takes the host first and the
     * cluster second. WAIT_FOR_PROMOTE_TIME_OUT_ERR is split over two source lines but is one
     * literal.
     */
    static final Object contents[][] = {

          { "ADD_TARGET_SUCCESS", "Ziel {0} erfolgreich hinzugefügt" },
          { "TARGET_EXISTS_ERR", "Fehler: Ziel ist bereits im Repository vorhanden" },
          { "CANNOT_SAVE_TO_AGENT_ERR", "Fehler: Das Ziel kann nicht in Agent gespeichert werden" },
          { "TARGET_TYPE_DOES_NOT_EXIST_ERR", "Fehler: Angegebener Zieltyp ist nicht vorhanden" },
          { "TARGET_TYPE_NOT_APPLICABLE", "Fehler: Angegebener Zieltyp ist nicht anwendbar" },
          { "SYNTAX_INVALID_PROPERTY_ERR", "Syntaxfehler: Ungültige Parameter angegeben" },
          { "INSUFFICIENT_PRIVILEGE_ERR", "Fehler: Keine ausreichende Berechtigung zur Änderung des Zieleigentümers." },
          { "INSUFFICIENT_MNTR_CREDS_ERR", "Fehler: Benutzer \"{0}\" hat keine ausreichenden Berechtigungen zu Überwachung"},
          { "ID_ATTRS_MATCH_ERR", "Fehler: Ziel \"{0}\" ist bereits in repository-basierten Eigenschaften vorhanden" },
          { "ASSOC_ALREADY_EXISTS_ERR", "Fehler: Verknüpfung ist bereits im Repository vorhanden" },
          { "ADD_TARGET_VERB_FAILURE", "Ziel \"{0}, {1}\" konnte nicht hinzugefügt werden." },
          { "MISSING_PROPERTY_ERR", "Fehler: Obligatorische Eigenschaften fehlen: {0}" },
          { "INSUFFICIENT_PRIVILEGES_ON_TARGET_ERR", "Fehler: CREATE_TARGET-Berechtigung ist erforderlich, um dieses Ziel zu erstellen"},
          { "TARGET_TYPE_IS_NOT_MAT_ERR", "Fehler: Der angegebene Zieltyp ist kein Multi-Agent-Zieltyp" },
          { "INSTANCE_TARGET_ERR", "Fehler: Instanzziel \"{0}:{1}\" ist nicht vorhanden"},
          { "ORACLEHOME_CHK_ERR", "Instanzdatenbankziele haben unterschiedliche Oracle Homes"},
          { "INVALID_HOST_CLUSTER_ASSOC_ERR", "Eingabehost muss mit einem Hostziel von einem der angegebenen Eingabeinstanzziele übereinstimmen, das bereits hinzugefügt ist."},
          { "TIMEZONE_CHK_ERR", "Instanzdatenbankziele haben unterschiedliche Zeitzonenregion"},
          { "MULTI_CLUSTER_CHK_ERR", "Instanzdatenbankziele von unterschiedlichen Clustern"},
          { "CLUSTER_MISMATCH_CHK_ERR", "Host für Eingabeinstanzdatenbankziel gehört nicht zu dem angegebenen Eingabeclusternamen"},
          { "CLUSTER_INPUT_ERR", "Eigenschaft für Clusternameneingabe nicht angegeben"},
          { "HOST_CLUSTER_ASSOC_FAILED", "Hostziel ist nicht Bestandteil eines Clusters für Eingabeinstanzdatenbankziele"},
          { "CLUSTER_NAME_NOT_EXIST_ERR", "Fehler: Clusterziel mit Clustername \"{0}\" ist nicht vorhanden"},
          { "CREDENTIAL_SET_ERR", "Fehler: Kein Set mit Überwachungszugangsdaten für Typ {0} gefunden"},
          { "HOST_ALREADY_PART_OF_CLUSTER_ERR", "Fehler: Host {0} ist bereits Bestandteil des Clusters {1}"},
          { "WAIT_FOR_PROMOTE_TIME_OUT_ERR", 
            "Bei Speicherung in Agent wegen Timeout abgebrochen. Prüfen Sie den Agent etwas später."}
};

    /**
     * Public here, which widens the protected method it overrides and is still a valid override.
     */
    @Override
    public Object[][] getContents() { return contents; }
}
