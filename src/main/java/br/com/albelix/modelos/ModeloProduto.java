/*
 * Loads one product row from the local SQLite database named "dbr" into a product model that
 * extends JBaseModelo. buscar turns a product code into a where clause and passes it to
 * buscarBase. buscarBase opens the database and runs the query. It copies the first row's columns
 * through the setters, then closes the cursor and the database before returning the model.
 */
package br.com.albelix.modelos;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ModeloProduto extends JBaseModelo {


    private String descricao;
    private String ref;
    private String embalagem;
    private float  estoque;
    private String marca;
    private String combo;


    public ModeloProduto(Activity contexto) {
        super(contexto);
    }

    public void setDescricao(String s) { this.descricao = s; }
    public String getDescricao()       { return descricao; }

    public void setRef(String s) { this.ref = s; }
    public String getRef()       { return ref; }

    public void   setEmbalagem( String s ){ this.embalagem = s;  }
    public String getEmbalagem()          { return embalagem; }

    public void  setEstoque( float f ){ this.estoque = f;  }
    public float getEstoque()         { return estoque; }

    public void setMarca( String s ) { this.marca = s;  }
    public String getMarca()         { return marca; }

    /**
     * True only when the combo flag equals "S" ignoring case, so "s" also counts; any other string
     * gives false.
     */
    public boolean ehCombo(){  return combo.equalsIgnoreCase("S"); }
    public void setCombo(String s){ combo = s; }


    @Override
    protected boolean inserir() throws Exception {
        return true;
    }

    @Override
    protected boolean atualizar() throws Exception {
        return true;
    }

    @Override
    public boolean excluir() throws Exception {
        return true;
    }


    /**
     * The code is appended as plain digits, so procod 42 becomes the clause " where procod = 42".
     */
    public static ModeloProduto buscar(Activity contexto, long procod)
    {
        return buscarBase(contexto, " where procod = " + procod);
    }

    /**
     * condicao is appended right after the table name, so it must begin with a space. Columns are
     * read by position, so the select list order must match the indexes 0 to 6 used below.
     */
    protected static  ModeloProduto buscarBase( Activity contexto, String condicao ){

        SQLiteDatabase db   = contexto.openOrCreateDatabase("dbr", Context.MODE_PRIVATE, null);
        Cursor c            = db.rawQuery("select procod,prodes,proref,promarca,proemb,proest,procombo from produto " + condicao,null);
        // The model is created before the query result is known, so when no row matches, the
        // caller still gets an object whose fields here stay null and whose estoque stays 0.
        ModeloProduto modelo = new ModeloProduto(contexto);

        if (c != null){
            // Only the first matching row is copied; any further rows the condition matches are
            // ignored.
            if( c.moveToFirst() ){
                modelo.setId( c.getInt(0) );
                modelo.setDescricao( c.getString(1) );
                modelo.setRef( c.getString(2) );
                modelo.setMarca( c.getString(3) );
                modelo.setEmbalagem( c.getString(4) );
                modelo.setEstoque( c.getFloat(5) );
                modelo.setCombo( c.getString(6) );
            }
            c.close();
        }
        // The cursor is closed first, then the database, on every path that reaches here.
        db.close();
        return modelo;
    }

}
