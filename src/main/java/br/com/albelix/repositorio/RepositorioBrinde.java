/*
 * Loads one gift rule from the local SQLite database. buscarBrinde reads the header row from
 * brinde and parses its dates. It then fills the object from brindecomp and brindepremio through
 * two helpers, which need a Brinde whose code is already set. Any failure is logged, and the
 * caller still gets a Brinde, either empty or filled as far as it got.
 */
package br.com.albelix.repositorio;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.modelos.brinde.Brinde;
import br.com.albelix.modelos.brinde.Componente;
import br.com.albelix.modelos.brinde.Embalagem;
import br.com.albelix.modelos.brinde.Premio;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
* Repositorio de acesso a dados dos brindes
 */
public class RepositorioBrinde {

    /**
     * Instancia do banco de dados
     */
    private SQLiteDatabase db;

    /**
     * Nome da tabela de brindes no banco de dados interno
     */
    private static final String NOME_TABELA = "brinde";

    /**
     * Construtor padrão para o repositorio de brindes
     * @param db Banco de dados
     */
    public RepositorioBrinde(SQLiteDatabase db) {
        // The handle is kept as given and is never opened or closed here, so its lifetime belongs
        // to the caller.
        this.db = db;
    }

    /**
     * Busca um brinde especifico pelo seu codigo
     * @param codigo codigo do brinde
     * @return Brinde encontrado
     */
    public Brinde buscarBrinde(int codigo) {
        Brinde brinde = new Brinde();
        Cursor cursor = null;

        try {
            // The code is an int, so concatenation gives a plain numeric filter such as brindecod
            // = 12. Distinct is true, so identical rows collapse into one.
            cursor = this.db.query(true, NOME_TABELA,
                    BrindeColunas.colunas,"brindecod = " + codigo,
                    null, null, null, null, null);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                // Both date columns must be year-month-day text matching this pattern. Any other
                // layout throws ParseException, which the catch logs, and the default Brinde is
                // returned.
                SimpleDateFormat formatadorData = new SimpleDateFormat("yyyy-MM-dd");
                String dataInicioTexto = cursor.getString(cursor.getColumnIndex("brindedtini"));
                String dataFimTexto = cursor.getString(cursor.getColumnIndex("brindedtfim"));

                Date dataInicio = formatadorData.parse(dataInicioTexto);
                Date dataFim = formatadorData.parse(dataFimTexto);

                // The object is built before the helpers run because they read its code. If a
                // helper then throws, this partly filled object is what gets returned.
                brinde = new Brinde(
                        cursor.getInt(cursor.getColumnIndex("brindecod")),
                        cursor.getString(cursor.getColumnIndex("brindedes")),
                        dataInicio,
                        dataFim
                );

                //Adiciona os componentes no brinde
                adicionarComponentes(brinde);

                //Adiciona os prêmios no brinde
                adicionarPremios(brinde);
            }
        } catch (Exception e) {
            // Errors are only logged at info level and never rethrown, so callers cannot tell a
            // failed lookup from a missing one.
            Log.i("RepositorioBrinde",e.getMessage());
        } finally {
            // Runs on every path, including when the query itself threw and cursor is still null.
            if (cursor != null) {
                cursor.close();
            }
        }

        return brinde;
    }

    /**
     * Adiciona os componentes ao brinde
     * @param brinde brinde ao qual a regra se aplica
     */
    private void adicionarComponentes(Brinde brinde) {

        // The code is passed as a bound argument rather than concatenated into the selection.
        String[] argumentos = new String[] {String.valueOf(brinde.Codigo())};
        Cursor cursor = this.db.query(true, "brindecomp",
                ComponenteColunas.colunas, " brindecompbrindecod = ? ",
                argumentos, null, null, null, null);

        // The count check keeps moveToFirst and the column reads off an empty cursor. The do-while
        // then visits each row once, in whatever order the query returns, since no order is given.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                brinde.addComponente(
                        new Componente(
                                cursor.getLong(cursor.getColumnIndex("brindecompprocod")),
                                cursor.getString(cursor.getColumnIndex("brindecompprodes")),
                                new Embalagem(
                                        cursor.getString(cursor.getColumnIndex("brindecompproemb")),
                                        cursor.getString(cursor.getColumnIndex("brindecomppround"))
                                ),
                                cursor.getDouble(cursor.getColumnIndex("brindecompqt"))
                        )
                );
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Adiciona os prêmios ao brinde
     * @param brinde brinde
     */
    private void adicionarPremios(Brinde brinde) {

        String[] argumentos = new String[] {String.valueOf(brinde.Codigo())};
        // Works like adicionarComponentes, but looks up column positions through the PremioColunas
        // constants instead of literal names.
        Cursor cursor = this.db.query(true, "brindepremio",
                PremioColunas.colunas, " brindepremiobrindecod = ? ",
                argumentos, null, null, null, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                brinde.addPremio(
                        new Premio(
                                cursor.getLong(cursor.getColumnIndex(PremioColunas.BRINDEPREMIOPROCOD)),
                                cursor.getString(cursor.getColumnIndex(PremioColunas.BRINDEPREMIOPRODES)),
                                new Embalagem(
                                        cursor.getString(cursor.getColumnIndex(PremioColunas.BRINDEPREMIOPPROEMB)),
                                        cursor.getString(cursor.getColumnIndex(PremioColunas.BRINDEPREMIOPROUND))
                                ),
                                cursor.getDouble(cursor.getColumnIndex(PremioColunas.BRINDEPREMIOQT))
                        )
                );
            } while (cursor.moveToNext());
        }
        cursor.close();
    }
}
