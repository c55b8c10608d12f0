/*
 * Rebuilds one combo from table combo2. buscar selects every row carrying the given combocod,
 * takes the combo's header fields from the first row, and adds one ItemCombo per row. lerData
 * turns the start and end dates, stored as text, into Date values.
 */
package br.com.albelix.repositorio;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.modelos.combo.Combo;
import br.com.albelix.modelos.combo.ItemCombo;
import br.com.albelix.modelos.combo.TipoItemCombo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Repositorio de acesso aos combos (tabela combo2: uma linha por item do combo, com os dados do
 * combo repetidos em cada linha).
 */
public class RepositorioCombo {

    private static final String NOME_TABELA = "combo2";

    private SQLiteDatabase db;

    public RepositorioCombo(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Busca o combo com os seus itens. Retorna null quando o combo não existe.
     */
    public Combo buscar(long codigo) {
        Combo combo = null;
        // A null projection selects all columns. There is no ORDER BY, so the items arrive in
        // whatever order SQLite returns the rows.
        Cursor cursor = db.query(NOME_TABELA, null, "combocod = ?",
                new String[] {String.valueOf(codigo)}, null, null, null);

        try {
            if (cursor.moveToFirst()) {
                // This same list object is passed to the Combo constructor and is filled
                // afterwards by the loop below.
                List<ItemCombo> items = new ArrayList<>();

                // Header fields are read from the first row only; if later rows carry different
                // header values, those are ignored.
                combo = new Combo(
                        cursor.getLong(cursor.getColumnIndex("combocod")),
                        cursor.getString(cursor.getColumnIndex("combodes")),
                        lerData(cursor, "combodtini"),
                        lerData(cursor, "combodtfim"),
                        cursor.getString(cursor.getColumnIndex("combosistematica")),
                        items);

                // A do/while is used so the first row, already positioned by moveToFirst, also
                // becomes an item; three rows for one combocod give one Combo and three ItemCombo
                // entries.
                do {
                    items.add(new ItemCombo(
                            cursor.getLong(cursor.getColumnIndex("comboitemcod")),
                            cursor.getString(cursor.getColumnIndex("comboitemdes")),
                            cursor.getString(cursor.getColumnIndex("comboitemmarca")),
                            cursor.getString(cursor.getColumnIndex("comboitemembalagem")),
                            cursor.getString(cursor.getColumnIndex("comboitemunidade")),
                            cursor.getFloat(cursor.getColumnIndex("comboitemvlmin")),
                            cursor.getFloat(cursor.getColumnIndex("comboitemvlmax")),
                            cursor.getInt(cursor.getColumnIndex("comboitemqtde")),
                            cursor.getFloat(cursor.getColumnIndex("comboitemvalor")),
                            cursor.getFloat(cursor.getColumnIndex("comboitempercst")),
                            TipoItemCombo.from(cursor.getString(cursor.getColumnIndex("tipopro")))));
                } while (cursor.moveToNext());
            }
        } finally {
            // The finally block closes the cursor even when a column read or a constructor throws.
            // db.query runs before the try, so if it throws there is no cursor to close.
            cursor.close();
        }

        return combo;
    }

    /**
     * Datas gravadas como texto yyyy-MM-dd; texto nulo ou noutro formato dá null.
     */
    private Date lerData(Cursor cursor, String coluna) {
        String texto = cursor.getString(cursor.getColumnIndex(coluna));
        if (texto == null)
            return null;

        try {
            // A new formatter is built on every call. SimpleDateFormat is lenient by default, so
            // an out-of-range month or day rolls over instead of failing, and any text after the
            // date is ignored.
            return new SimpleDateFormat("yyyy-MM-dd").parse(texto);
        } catch (ParseException e) {
            return null;
        }
    }
}
