/*
 * Models a promotion with code, description, start and end dates, a list of components and a list
 * of prizes. The four-argument constructor creates both lists empty. addComponente and addPremio
 * append to them, and the list getters return read-only views.
 */
package br.com.albelix.modelos.brinde;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Brinde {

    private int codigo;
    private String descricao;
    private Date dtInicio;
    private Date dtFim;
    private List<Componente> listaComponentes;
    private List<Premio> listaPremios;


    public Brinde() { }


    /**
     * The lists are created only here, so the add methods and the list getters need an object
     * built with this constructor.
     */
    public Brinde( int codigo, String descricao, Date dtInicio, Date dtFim ) {
        this.codigo = codigo;
        this.descricao = descricao;
        this.dtInicio = dtInicio;
        this.dtFim = dtFim;


        listaComponentes = new ArrayList<Componente>();
        listaPremios = new ArrayList<Premio>();
    }

    public int Codigo(){
        return codigo;
    }

    public String Descricao() {
        return descricao;
    }

    public Date DtFim() {
        return dtFim;
    }

    public Date DtInicio() {
        return dtInicio;
    }

    /**
     * The view wraps the live list, so it shows later additions; callers cannot add through it and
     * must use addComponente.
     */
    public List<Componente> ListaComponentes() {
        return Collections.unmodifiableList(listaComponentes);
    }

    public List<Premio> ListaPremios() {
        return Collections.unmodifiableList(listaPremios);
    }

    public void addComponente( Componente componente ){

        listaComponentes.add( componente );

    }

    public void addPremio( Premio premio ){

        listaPremios.add( premio );
    }





}
