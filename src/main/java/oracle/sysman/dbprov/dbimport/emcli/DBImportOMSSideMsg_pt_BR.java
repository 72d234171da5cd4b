/*
 * Supplies the Brazilian Portuguese text for the database import messages as rows for
 * ListResourceBundle.
 */
package oracle.sysman.dbprov.dbimport.emcli;

import java.util.ListResourceBundle;

/**
 * For a pt_BR locale, getBundle tries this class before a plain pt bundle and before the base
 * name, so this class answers whenever the country is BR.
 */
public class DBImportOMSSideMsg_pt_BR extends ListResourceBundle {


    /**
     * Pieces joined with + get no separator, so each split carries its space on one side. The
     * ERROR_IN_SUBMISSION row starts its second piece with a space, while the
     * HOST_CREDS_NOT_PRESENT row ends its first piece with one.
     */
    static final Object[][] contents = {

            { "SUBMITTING",
              "Submetendo procedimento de importa\u00E7\u00E3o do "+
              "banco de dados..."
            },
            { "SUBMITTED",
              "Procedimento de implanta\u00E7\u00E3o submetido com sucesso"
            },
            { "INPUT_FILE_NOT_PRESENT",
              "O arquivo de entrada com propriedades "+
              "\u00E9 obrigat\u00F3rio para "+
              "submeter um job de importa\u00E7\u00E3o."
            },
            { "ERROR_IN_SUBMISSION",
              "Ocorreu um erro ao submeter o job de importa\u00E7\u00E3o"+
              " do banco de dados."
            },
            { "HOST_CREDS_NOT_PRESENT",
              "HOST_CREDS "+
              "\u00E9 uma propriedade "+
              "obrigat\u00F3ria."
            },
            { "TARGET_GUID_NOT_PRESENT",
              "DB_TARGET_GUID "+
              "\u00E9 uma propriedade "+
              "obrigat\u00F3ria."
            },
            { "UNABLE_TO_GET_TARGET_DETAILS",
              "Erro ao obter os detalhes do alvo usando"+
              " TARGET_GUID."
            }

        };

    public Object[][] getContents()
    {
        return contents;
    }


}
