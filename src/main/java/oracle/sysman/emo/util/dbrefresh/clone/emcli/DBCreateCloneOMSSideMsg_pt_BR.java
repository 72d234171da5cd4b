/*
 * Brazilian Portuguese (pt_BR) messages for the clone submission; getBundle tries this
 * country-specific class before a plain pt bundle and before the base bundle.
 */
package oracle.sysman.emo.util.dbrefresh.clone.emcli;

import java.util.ListResourceBundle;

public class DBCreateCloneOMSSideMsg_pt_BR extends ListResourceBundle
{

    /**
     * There are seven {key, text} rows; a key missing here resolves through the parent chain, and
     * the lookup ends in a MissingResourceException if no bundle has it.
     */
    static final Object[][] contents = {
         { "SUBMITTING", "Submetendo o procedimento de clonagem do banco de dados..."},
         { "SUBMITTED", "Procedimento de implantação submetido com sucesso"},
         { "INPUT_FILE_NOT_PRESENT", "O arquivo de entrada com propriedades é obrigatório para submeter um job de clonagem."},
         { "CLONE_TYPE_NOT_PRESENT", "A propriedade 'CLONE_TYPE' é obrigatória."},
         { "ERROR_IN_SUBMISSION", "Erro ao submeter o job de clonagem do banco de dados."},
         { "PREPARE_INIT_PARAMS", "Preparando os Parâmetros Init para o job de clonagem."},
         { "REFDB_NOT_PRESENT", "A propriedade 'REFERENCE_DB_TARGET' é obrigatória quando o banco de dados de origem é um RAC, e não pôde ser definida automaticamente."},
    };

    public DBCreateCloneOMSSideMsg_pt_BR ()
    {
        super() ;
    }

    public Object[][] getContents ()
    {
        return contents ;
    }
}
