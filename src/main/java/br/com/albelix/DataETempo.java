/*
 * Holds a timestamp as yyyy-MM-dd HH:mm:ss text, parses it to a Date, and reformats it day-first
 * for display.
 */
package br.com.albelix;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DataETempo {
	private final static String FORMATO_DATA = "yyyy-MM-dd HH:mm:ss";
	
	private SimpleDateFormat format = new SimpleDateFormat(FORMATO_DATA);
	
	private String data;
	
	public DataETempo(String data){
		this.data = data;
	}
	
	public DataETempo(Date date){
		data = format.format(date);
	}
	
	public String toString(){ return data; }
	
	/**
	 * Null text gives null without parsing. Text that does not parse also gives null after the
	 * stack trace is printed.
	 */
	public Date toDate(){
		Date result = null;
		if (this.data == null)
			return null;
		try{
			result = format.parse(data);
		}catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Reparses the stored text and returns it as dd/MM/yyyy HH:mm:ss, or null whenever toDate
	 * returns null.
	 */
	public String formatted(){
		Date date = toDate();
		if (date == null)
			return null;
		
		 SimpleDateFormat formatNovo = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		 return formatNovo.format(date);
	}
}
