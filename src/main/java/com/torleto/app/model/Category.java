/*
 * Holds a category's German and English names and its comma-separated item ids, picking the name
 * by the current language and parsing the ids into a cached list on first request.
 */
package com.torleto.app.model;

import com.torleto.app.helpers.LanguageHelper;

import java.util.ArrayList;

public class Category {

	protected Integer categoryId;
	protected String nameDe;
	protected String nameEn;
	protected String mudraIdsCsv;
	protected ArrayList<Integer> mudraIds= new ArrayList<Integer>();
	
	
	public String getName(){
		if("de".equals(LanguageHelper.getLanguage())){
			return nameDe;
		}else{
			return (nameEn==null)? "No Name provided": nameEn;
		}
	}
	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}
	public void setNameDe(String categoryName) {
		this.nameDe = categoryName;
	}
	
	public ArrayList<Integer> getMudraIds() {
		// Parsing runs only while the list is empty, so "3,7" yields [3, 7] once; a later
		// setMudraIdsCsv call does not refresh it.
		if(mudraIds.isEmpty()){
			String[] splitIds = mudraIdsCsv.split(",");
			for(String splitId:splitIds){
				mudraIds.add(Integer.valueOf(splitId));
			}
		}
		return mudraIds;
	}
	public void setNameEn(String categoryNameEn) {
		this.nameEn = categoryNameEn;
	}
	public void setMudraIdsCsv(String mudraIdsCsv) {
		this.mudraIdsCsv = mudraIdsCsv;
	}
	

}
