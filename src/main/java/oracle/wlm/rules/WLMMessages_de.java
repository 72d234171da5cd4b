/*
 * Supplies German text for the workload-management recommendation and diagnostic messages as a
 * ListResourceBundle keyed by fixed string names. ResourceBundle.getBundle selects this class for
 * a German locale through its _de suffix. It then calls getContents to build its lookup map, and
 * getString resolves keys against that map. A key missing here is looked up in the parent bundle
 * that getBundle chains behind it. The single static table is the only state, and messages
 * containing {n} markers expect the caller to supply arguments in that numbered order.
 */
package oracle.wlm.rules;

import java.util.ListResourceBundle;

/**
 * German messages for the workload management rules
 */
public class WLMMessages_de extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this when it first builds its key-to-value map rather than on every
     * lookup, so edits to the table take effect only for bundles loaded after the change. It
     * returns the shared static array itself with no copy and no per-call work.
     */
    @Override
    public Object[][] getContents()
    {
        // The returned rows are read as key/value pairs. A null key or value makes
        // ListResourceBundle throw NullPointerException when it loads the table. If a key appears
        // twice, the later row overwrites the earlier one in the built map.
        return contents;
    }

    private static final Object[][] contents = {
            { "All_Is_Well", "Keine Ma\u00dfnahme erforderlich: Alle Performanceziele werden erf\u00fcllt." }, 
            { "NoRcmdAction", "Innerhalb der aktuellen Policy-Constraints ist keine Ma\u00dfnahme m\u00f6glich." }, 
            { "No_Applicable_Knob", "Keine Ma\u00dfnahme verf\u00fcgbar. Zielressource kann nicht verwaltet werden." }, 
            { "No_Help", "Innerhalb der aktuellen Policy-Constraints wird keine Ma\u00dfnahme empfohlen." }, 
            { "CollectingData", "Daten, die f\u00fcr eine Empfehlung ben\u00f6tigt werden, werden gesammelt." }, 
            { "Not_Applicable", "Eine Aktion dieses Typs wird f\u00fcr Ressource {0} nicht empfohlen." }, 
            { "SP_Violation", "Verletzung bei Server-Pool {0}.\nUrsache: " }, 
            { "Action", "\nMa\u00dfnahme: " }, 
            { "Shrink_SP", "Verringern Sie die Gr\u00f6\u00dfe des Server-Pools {0} von {1} auf {2}." }, 
            { "Grow_SP", "Erh\u00f6hen Sie die Gr\u00f6\u00dfe des Server-Pools {0} von {1} auf {2}." }, 
            { "Less_Cpu", "CPU-Anzahl f\u00fcr Segment {0} von {1} auf {2} verringern." }, 
            { "More_Cpu", "CPU-Anzahl f\u00fcr Segment {0} von {1} auf {2} erh\u00f6hen." }, 
            { "Promote_PC", "Stufen Sie {0} von Nutzungsgruppe {1} auf Nutzungsgruppe {2} hoch." }, 
            { "Demote_PC", "Stufen Sie {0} von Nutzungsgruppe {1} auf Nutzungsgruppe {2} zur\u00fcck." }, 
            { "Promote_PC_AIP", "{0} von Nutzungsgruppe {1} auf Nutzungsgruppe {2} hochgestuft. Ressource {3} als Hilfe f\u00fcr Performanceklasse {4} neu zugewiesen." }, 
            { "Demote_PC_AIP", "{0} von Nutzungsgruppe {1} auf Nutzungsgruppe {2} herabgestuft. Ressource {3} als Hilfe f\u00fcr Performanceklasse {4} neu zugewiesen." }, 
            { "Move_Cpus_AIP", "1 CPU in Serverpool {0} von Segment {1} nach Segment {2} verschoben. Ressource {3} als Hilfe f\u00fcr Performanceklasse {4} neu zugewiesen." }, 
            { "Move_Servers_AIP", "1 Server von Serverpool {0} zu Serverpool {1} verschoben. Ressource {2} als Hilfe f\u00fcr Performanceklasse {3} neu zugewiesen." }, 

            { "Eval_RcvrVal", "Der PSM-Wert des Beg\u00fcnstigten wird sich voraussichtlich um {0} Prozentpunkte \u00e4ndern." }, 
            { "Eval_NetVal", "Die Summe aller PSM-Werte wird sich voraussichtlich um {0} Prozentpunkte \u00e4ndern." }, 
            { "Eval_Rcvr", "Diese Ma\u00dfnahme lohnt sich nicht. Sie bringt dem Beg\u00fcnstigten nicht gen\u00fcgend Vorteile." }, 
            { "Eval_Net", "Diese Ma\u00dfnahme lohnt sich nicht. Insgesamt \u00fcberwiegen die Nachteile die Vorteile." }, 
            { "Eval_Viol", "Diese Ma\u00dfnahme lohnt sich nicht. Sie verursacht neue Verletzungen f\u00fcr gleichwertige oder wichtigere Arbeiten." }, 
            { "Eval_OK", "Diese Ma\u00dfnahme ist ein Kandidat f\u00fcr zu empfehlende Ma\u00dfnahmen." }, 
                                            
            { "Err_NoTRes", "{0} verwendet scheinbar keine Ressourcen. Es wurde keine Zielressource identifiziert." }, 
            { "TargetPC", "{0} ist daher die Performanceklasse zur Unterst\u00fctzung bei dieser Iteration." }, 
            { "TargetResource", "Die l\u00e4ngste Wartezeit von {0} pro Anforderung gilt f\u00fcr Ressource {1} in Server-Pool {2}." }, 
            { "No_Donor_PCs", "Es sind keine Kandidat-PCs vorhanden, aus denen die Zielressource entnommen werden kann." }, 
                                            
            { "RM_Not_Possible", "Keine Database Resource Manager-Aktion m\u00f6glich." }, 
            { "Donor_PC_Name", "Quality of Service-Management kann {0} auf Kosten von {1} helfen:" }, 
            { "Donor_PC_Why_U", "{0} ist eine weitere PC, die die Ressource {1} in Server-Pool {2} verwendet." }, 
            { "Donor_PC_Why_NotV", "{0} verst\u00f6\u00dft momentan nicht gegen das Performanceziel." }, 
            { "Donor_PC_Why_Imp", "Das Performanceziel von {0} ist von geringerem Rang als das Performanceziel von {1}." }, 
            { "Err_BoxesNR", "Vorschlag in Feld mit \"Nicht erforderlich'' markiert. Es ist jedoch eine Ziel-PC vorhanden." }, 

            { "No_Donor_SPs", "Es wurden keine potenziellen Server-Pools zur Unterst\u00fctzung gefunden." }, 
            { "Donor_SP_Name", "Quality of Service-Management kann Server von Server-Pool {0} zu Server-Pool {1} verschieben:" }, 
            { "Donor_SP_Why", "Die aktuelle Gr\u00f6\u00dfe von Server-Pool {0} ist gr\u00f6\u00dfer als die konfigurierte Mindestgr\u00f6\u00dfe." }, 

            { "Adj_SP_Sizes", "Passen Sie die Server-Pool-Gr\u00f6\u00dfen an." }, 
            { "ASpS_NotP_NoDonor", "Aktion dieses Typs nicht m\u00f6glich: es wurden keine potenziellen Server-Pools zur Unterst\u00fctzung gefunden." }, 
            { "ASpS_NotR_NoHelp", "Ma\u00dfnahme dieses Typs wird nicht empfohlen: Es wurde keine hilfreiche Anpassung gefunden." }, 
            { "ASpS_NotP_AtMax", "Ma\u00dfnahme dieses Typs ist nicht m\u00f6glich: Ziel-Server-Pool hat bereits die maximale Gr\u00f6\u00dfe erreicht." }, 

            { "ASpS_Rejects", "Alle potenziellen Single-Server-\u00c4nderungen wurden analysiert." }, 
            { "ASpS_See_Below", "Ausgewertete und abgelehnte Anpassungen werden unten aufgef\u00fchrt." }, 
            { "ASpS_One_Action", "Es wurde nur eine Serververschiebung ausgewertet, n\u00e4mlich die oben empfohlene." }, 
            { "Move_Servers", "{0} Server von Server-Pool {1} nach Server Pool {2} verschieben." }, 

            { "Adj_SP_Slice_Cpus", "CPU-Anzahl f\u00fcr Serverpoolsegment anpassen." }, 
            { "ASpSC_NotP_NoDonor", "Ma\u00dfnahme dieses Typs ist nicht m\u00f6glich: Es wurden keine potentiellen Segmente zur Unterst\u00fctzung gefunden." }, 
            { "ASpSC_NotR_NoHelp", "Ma\u00dfnahme dieses Typs wird nicht empfohlen: Es wurde keine hilfreiche Anpassung gefunden." }, 
            { "ASpSC_Rejects", "Alle potenziellen einzelnen CPU-\u00c4nderungen wurden analysiert." }, 
            { "ASpSC_See_Below", "Ausgewertete und abgelehnte Anpassungen werden unten aufgef\u00fchrt." }, 
            { "ASpSC_One_Action", "Es wurde nur eine CPU-Verschiebung ausgewertet, n\u00e4mlich die oben empfohlene." }, 
            { "Move_Cpus", "{0} CPU im Serverpool {1} von Segment {2} in Segment {3} verschieben." }, 

            { "Err_CgmNR", "Vorschlag f\u00fcr Neuzuordnung von Nutzungsgruppe ist als \"Nicht erforderlich'' markiert. Es ist jedoch eine Ziel-PC vorhanden." }, 
            { "Change_Cgm", "\u00c4ndern Sie die Zuordnungen der Performanceklasse zur Nutzungsgruppe." }, 
            { "Cgm_Help_Who", "Unterst\u00fctzung {0} auf Kosten eine der oben erw\u00e4hnten PCs zur Unterst\u00fctzung." }, 
            { "Cgm_NotP_NoDonor", "Ma\u00dfnahme dieses Typs ist nicht m\u00f6glich: Es wurden keine potentiellen PCs zur Unterst\u00fctzung gefunden." }, 
            { "Cgm_NotR_NoHelp", "Ma\u00dfnahme wird nicht empfohlen: Keine der ausgewerteten \u00c4nderungen hat sich gelohnt." }, 
            { "Cgm_NotP_AtMax", "Aktion dieses Typs nicht m\u00f6glich: die Ziel-PC kann nicht nach oben und keine der PCs zur Unterst\u00fctzung nach unten verschoben werden." }, 

            { "Cgm_Rejects", "Alle potenziellen einzelnen Zuordnungs\u00e4nderungen wurden analysiert." }, 
            { "Cgm_See_Below", "Die ausgewerteten und abgelehnten \u00c4nderungen werden unten aufgef\u00fchrt." }, 
            { "Cgm_One_Action", "Nur eine Neuzuordnung wurde ausgewertet, n\u00e4mlich die oben empfohlene." }, 

            { "WhatIf_Lambda", "Anforderung f\u00fcr {0} ge\u00e4ndert von {1} Anf./s auf {2} Anf./s." }, 
            { "WhatIf_User", "Benutzer hat Bedarfs- (Anforderungen pro Sekunde) und Knob-Einstellungen bereitgestellt." }, 

            { "Unk_Rej_Act", "Unbekannter abgelehnter Ma\u00dfnahmentyp: {0}" }, 
            { "WhatIf_Error", "Die Was-w\u00e4re-wenn-Analyse konnte nicht ausgef\u00fchrt werden." }, 
            { "Old_WhatIf_Cause", "Ursache: Quality of Service-Management (QoS) kann die Was-w\u00e4re-wenn-Analyse nicht ausf\u00fchren, da der Zeitstempel ung\u00fcltig oder abgelaufen ist." }, 
            { "Old_WhatIf_Action", "Ma\u00dfnahme: F\u00fchren Sie eine andere Was-w\u00e4re-wenn-Analyse aus." }, 

            { "Multi_Inst_Same_DB", "Server {0} hat mehrere Instanzen von Datenbank {1} ausgef\u00fchrt, einschlie\u00dflich {2} und {3}." }, 
            { "Move_Instance", "Verschieben Sie eine oder mehrere Instanzen vom Server." }, 
            { "Server_In_Multi_Pools", "Server {0} wurde in mehreren Server-Pools gemeldet, einschlie\u00dflich {1} und {2}." }, 
            { "Call_Support", "Wenden Sie sich an den Oracle Support." }, 
   
            { "PhysCpu_Mismatch", "Die Anzahl der physischen CPUs von Server {0} ist inkonsistent. Instanz {1} meldet die Anzahl {2}, w\u00e4hrend {3} die Anzahl {4} meldet." }, 
            { "PhysCpu_Varies", "Die Server von Server-Pool {0} weisen eine abweichende Anzahl physischer CPUs auf. Server {1} meldet die Anzahl {2}, w\u00e4hrend {3} die Anzahl {4} meldet." }, 
            { "Move_Problem_Servers", "Verschieben Sie die nicht \u00fcbereinstimmenden Server aus dem Server-Pool." }, 
            { "ConfigCpu_Varies", "Im Server-Pool {0} variiert die Anzahl der konfigurierten CPUs von Datenbank {1}. Instanz {2} meldet die Anzahl {3}, w\u00e4hrend {4} die Anzahl {5} meldet." }, 
            { "Uniform_Cpus", "Konfigurieren Sie die Anzahl der CPUs f\u00fcr die Instanzen gleichm\u00e4\u00dfig im Server-Pool." }, 
   
            { "Too_many_Cpus_used", "Server {0} im Server-Pool {1} f\u00fchrt mehrere Datenbankinstanzen aus, die f\u00fcr die Verwendung von insgesamt {2} CPUs konfiguriert sind. Es sind nur {3} physische CPUs verf\u00fcgbar." }, 
            { "Reduce_Cpus", "Verringern Sie die Anzahl der CPUs, die von den Datenbankinstanzen verwendet werden." }, 
                                            
            { "Cpus_Not_Known", "Bei allen Instanzen von {0} in Server-Pool {1} sind Probleme beim Ermitteln der Anzahl CPUs aufgetreten." }, 
            { "SpType_Mismatch", "Server-Pool {0} weist den Typ {1} auf, doch der von der aktuellen PolicySet erwartete Typ ist {2}." }, 
            { "Fix_PolicySet", "\u00c4ndern Sie die PolicySet so, dass sie dem tats\u00e4chlichen Typ des Server-Pools entspricht." }, 
                                            
            { "Invalid_Metrics", "Metriken, die aus der Instanz {0} der Datenbank {1} erfasst wurden, stimmen nicht mit den Performanceklassen des aktuellen PolicySets \u00fcberein." }, 
            { "Invalid_CPUs", "Die aus der Instanz {0} der Datenbank {1} erfassten Daten sind ung\u00fcltig." }, 
                                         
            { "DB_NotEnabled", "Sicherheitsproblem beim Anmelden bei der Datenbank {0}." }, 
                            
            { "DB_Wide_Problem", "Konfigurationsproblem (SQLException: {0}) bei Datenbank {1} aufgetreten." }, 
            { "Enable_DB", "Aktivieren Sie die Datenbank f\u00fcr QoS-Management." }, 
            { "DisableEnable_DB", "Deaktivieren Sie die Datenbank f\u00fcr QoS-Management, und aktivieren Sie sie erneut." }, 
            { "Run_Scripts", "F\u00fchren Sie den Datenbankkatalog und die catproc-Skripts aus. Wenden Sie sich andernfalls an Oracle Support." }, 
   
            { "RM_NotOn", "Konfigurationsproblem (SQLException: {0}) f\u00fcr Datenbank {1} aufgetreten. Resource Manager ist nicht eingeschaltet." }, 
            { "Enable_RM", "Oracle Database Resource Manager aktivieren." }, 
            { "Activate_RMPlan", "Stellen Sie sicher, dass Resource Manager APPQOS_PLAN immer aktiv ist, wenn QoS-Management aktiviert ist." }, 

            { "Singleton_Service", "Server-Pool {0} f\u00fchrt Singleton Service {1} aus, weist jedoch eine konfigurierte Maximalgr\u00f6\u00dfe von {2} auf." }, 
            { "Move_Singleton", "Verschieben Sie den Singleton Service zu einem Server-Pool mit einer Maximalgr\u00f6\u00dfe von eins, oder \u00e4ndern Sie die Maximalgr\u00f6\u00dfe dieses Server-Pools zu eins." }, 
                                            
            { "Incorrect_RMplan", "Der in Datenbank {0} verwendete Ressourcenverwaltungsplan war nicht korrekt." }, 
                                          
            { "Inst_Count", "Serverpool {0} hat {1} Server, f\u00fchrt jedoch {2} Instanzen von Datenbank {3} aus." }, 
            { "Make_Uniform", "Stellen Sie sicher, dass jeder Server im Serverpool nur jeweils eine Instanz der einzelnen Datenbanken im Serverpool ausf\u00fchrt." }, 
                                            
            { "Large_Lag", "Daten f\u00fcr aktuelle Serverpoolkonfiguration k\u00f6nnen nicht erfasst werden." }, 
            
            { "Bad_Value", "Das Ergebnis f\u00fcr die Datenbankfunktionsabfrage hat einen ung\u00fcltigen Wert f\u00fcr die Funktion {0} aus Datenbank {1} zur\u00fcckgegeben." }, 
            { "Version_NotSupported", "Das Ergebnis f\u00fcr die Datenbankfunktionsabfrage hat eine Version {0} aus Datenbank {1} zur\u00fcckgegeben, die nicht unterst\u00fctzt wird." }, 
            { "Missing_Package", "Das erwartete Package DBMS_WLM in Datenbank {0} fehlt oder ist fehlerhaft." }, 
            
            { "Memory_risk_level", "Risikoebene der Speicherauslastung bei Server {0} betr\u00e4gt {1}." }, 
            { "Reduce_memory_use", "Reduzieren Sie die Speicherauslastung bei diesem Server."}, 
            { "Server_pool_risk_level", "Risikoebene der Speicherauslastung bei Server-Pool {0} betr\u00e4gt {1}." }, 
            { "Address_server_risk", "Pr\u00fcfen Sie die Risikoebenen f\u00fcr Server in diesem Pool, und korrigieren Sie diese." }, 
            { "Stop_work", "Stoppen Sie alle Arbeiten in Service {0}."}, 
            { "MPA_Rejects", "Ein Speicherauslastungsproblem wurde ermittelt." }, 
            { "no_MPA_data_available", "Es sind keine Analysedaten f\u00fcr die Speicherauslastung vorhanden." }, 
    };
}
