/*
 * Column names of the outbox table mens_sai: the inbox fields plus the recipient code and name,
 * with all seven gathered in colunas in declaration order.
 */
package br.com.albelix.repositorio;

import android.provider.BaseColumns;

/**
 * Contém as colunas da tabela mens_sai (mensagens enviadas)
 */
class MensagemSaidaColunas implements BaseColumns {

    public final static String MENSCOD = "menscod";
    public final static String MENSDEST = "mensdest";
    public final static String MENSDESTNOME = "mensdestnome";
    public final static String MENSTITULO = "mensTitulo";
    public final static String MENSDTLANC = "mensDtLanc";
    /**
     * RemetenteMensagensSaida selects only rows whose mensSta is 'N' when it builds the messages
     * to send.
     */
    public final static String MENSSTA = "mensSta";
    public final static String MENSTEXTO = "mensTexto";

    public static String[] colunas = new String[] {
            MENSCOD,
            MENSDEST,
            MENSDESTNOME,
            MENSTITULO,
            MENSDTLANC,
            MENSSTA,
            MENSTEXTO,
    };

    private MensagemSaidaColunas() {
    }
}
