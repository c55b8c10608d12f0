/*
 * Holds a date as yyyy-MM-dd text, either taken as given or formatted from a Date, and parses it
 * back.
 */
package br.com.albelix;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Data {
	private final static String FORMATO_DATA = "yyyy-MM-dd";
	
	private SimpleDateFormat format = new SimpleDateFormat(FORMATO_DATA);
	
	private String data;
	
	public Data(String data){
		this.data = data;
	}
	
	public Data(Date date){
		data = format.format(date);
	}
	
	public String toString(){ return data; }
	
	/**
	 * Returns null, after printing the stack trace, when the text does not match yyyy-MM-dd.
	 */
	public Date toDate(){
		Date result = null;
		try{
			result = format.parse(data);
		}catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}
}
