/*
 * Holds a combo's code, description, start and end dates, a sistematica string and its ItemCombo
 * list. All of these are set once through the constructor and read back through capitalized
 * accessors, with no setters.
 */
package br.com.albelix.modelos.combo;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Combo {

	private Long codigo;
	private String descricao;
	private Date dtInicio;
	private Date dtFim;
	private String sistematica;
	
	/**
	 * The list is stored as the reference passed in, not copied, so later changes the caller makes
	 * to that list still show through Items().
	 */
	private List<ItemCombo> items;

	public Combo(Long codigo,String descricao, Date dtInicio, Date dtFim, String sistematica, List<ItemCombo> items){
		this.codigo = codigo;
		this.descricao = descricao;
		this.dtInicio = dtInicio;
		this.dtFim = dtFim;
		this.sistematica = sistematica;
		this.items = items;
	}
	
	public Long Codigo(){
		return this.codigo;
	}

	public String Descricao(){
		return this.descricao;
	}

	/**
	 * Returns a read-only view rather than a copy; if the constructor received null,
	 * Collections.unmodifiableList throws NullPointerException here.
	 */
	public List<ItemCombo> Items(){
		return Collections.unmodifiableList(this.items);
	}

	public Date DtFim(){
		return this.dtFim;
	}

	public Date DtInicio(){
		return this.dtInicio;
	}

	public String Sistematica() {
		return sistematica;
	}
}
