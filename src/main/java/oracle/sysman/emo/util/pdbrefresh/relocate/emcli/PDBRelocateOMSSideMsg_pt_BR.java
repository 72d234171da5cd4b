/*
 * Brazilian Portuguese message table for the same relocation verb. getBundle selects it for the
 * pt_BR locale, trying this class before any plain pt bundle and the base bundle, so a key missing
 * here resolves through that chain. The rows mirror the Japanese and Korean tables key for key,
 * which lets callers use one key set whatever locale is active.
 */
package oracle.sysman.emo.util.pdbrefresh.relocate.emcli;

import java.util.ListResourceBundle;

public class PDBRelocateOMSSideMsg_pt_BR extends ListResourceBundle {
    /**
     * Public no-argument constructor needed for reflective creation by getBundle; adding
     * parameters would stop getBundle from creating this bundle.
     */
    public PDBRelocateOMSSideMsg_pt_BR() {
    }

    /**
     * In SUBMIT_DP_CONFIRMATION, {0} takes the procedure name and {1} the execution GUID when the
     * caller formats the text with those two arguments. NO_SUCH_TARGET uses only {0}, for the
     * rejected target name.
     */
    static final Object[][] contents =
    {
            { "SUBMIT_DP_CONFIRMATION",
              "Procedimento de implantação \"{0}\" submetido com sucesso com execution_guid=\"{1}\"." },
            { "TRACK_DP_EXECUTION",
              "Você pode acompanhar o status deste procedimento usando o seguinte comando:" },
            { "TARGET_NAME_MISSING",
              "Erro de Sintaxe: -pdb_target_name obrigatório." },
            { "NO_SUCH_TARGET",
              "Erro: -pdb_target_name inválido. \"{0}\" não é um alvo válido do banco de dados plugável." },
            { "INPUT_FILE_MISSING",
              "Erro de Sintaxe: -input_file obrigatório." },
            { "NO_INPUT_PROP_AVAILABLE",
              "Nenhuma propriedade de entrada disponível para submissão de verbo." },
            { "DEST_PDB_NAME_MISSING",
              "A propriedade \"DEST_PDB_NAME\" é obrigatória." },
            { "DEST_CDB_TARGET_MISSING",
              "A propriedade \"DEST_CDB_TARGET_NAME\" é obrigatória." },
            { "DEST_CDB_TYPE_MISSING",
              "A propriedade \"DEST_CDB_TARGET_TYPE\" é obrigatória." },
            { "DEST_PDB_NAME_ERROR",
              "O nome do banco de dados plugável deve ter pelo menos 1 caractere e no máximo 30 caracteres, deve começar com um caractere alfabético e deve incluir apenas caracteres alfanuméricos ou o caractere '_'." },
            { "DEST_PDB_ALREADY_EXISTS",
              "O nome do banco de dados plugável especificado já existe no CDB de destino." },
            { "DEST_PDB_GDB_NAME_MATCH",
              "O nome do banco de dados plugável não pode ser o mesmo que o do banco de dados container." },
            { "PDB_NAMES_DIFF_MAX_AVAIL",
              "O nome do banco de dados plugável de destino deve ser igual ao de origem para o modo de reposicionamento com disponibilidade máxima." },
            { "PDB_POST_REL_VERSION_ERR",
              "A ação de pós-reposicionamento não é aplicável nas versões de banco de dados mais antigas que 12.2.0.1.0." },
            { "DATAFILES_LOCATION_IN_ROOH",
              "O caminho especificado para a localização dos arquivos de dados está dentro de um Oracle home somente para leitura." },
            { "PDB_POST_REL_STATUS_UP",
              "A ação de pós-reposicionamento só é aplicável no banco de dados plugável tombstone, que é o resultado do reposicionamento com disponibilidade máxima." },
            { "PDB_POST_REL_TOMBSTONE_PDB_ERR",
              "O alvo especificado não é um banco de dados plugável tombstone. A ação de pós-reposicionamento só é aplicável no banco de dados plugável tombstone, que é o resultado do reposicionamento com disponibilidade máxima." } };

    @Override
    public Object[][] getContents() {
        // The array is handed back unchanged, and ListResourceBundle builds its lookup map from it
        // lazily on the first key request.
        return contents;
    }
}
