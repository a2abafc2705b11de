/*
 * Maps each parameter name to the list of values parsed for it. A present key with an empty list
 * means a switch was given. Each getter has two forms: one throws for an absent name and the other
 * returns null.
 */
package com.obsadex.console.parser;

import java.util.ArrayList;
import java.util.HashMap;

public final class Result extends HashMap<String, ArrayList<Object>> {
	private static final long serialVersionUID = -5797760406639129109L;

	/**
	 * A null object still creates the key, marking the name as set without adding an element.
	 */
	public void addValue(String name, Object object) {
		ArrayList<Object> list = this.get(name);
		if (list == null) {
			list = new ArrayList<Object>();
			this.put(name, list);
		}
		if (object != null)
			list.add(object);
	}

	public void setValue(String name, Object object) {
		ArrayList<Object> list = this.get(name);
		if (list == null) {
			list = new ArrayList<Object>();
			this.put(name, list);
		}
		// A null object leaves any existing values in place, so setName never clears a list.
		if (object != null){
			list.clear();
			list.add(object);
		}
	}

	public void setName(String name) {
		setValue(name, null);
	}

	/**
	 * Throws noSuchParam for names that never appeared in the arguments, while getValuesWithNull
	 * returns null for them.
	 */
	public ArrayList<Object> getValues(String name) throws ConsoleParserException {
		ArrayList<Object> list = this.get(name);
		if (list == null)
			throw ConsoleParserExceptions.noSuchParam(name);
		return list;
	}

	public Object getValue(String name) throws ConsoleParserException {
		ArrayList<Object> list = getValues(name);
		if (list.size() == 0)
			return null;
		return list.get(0);
	}
	
	public ArrayList<Object> getValuesWithNull(String name){
		return this.get(name);
	}
	
	public Object getValueWithNull(String name){
		ArrayList<Object> list = getValuesWithNull(name);
		if(list == null || list.size() == 0) return null;
		return list.get(0);
	}

	public boolean isNameSet(String name) {
		if (this.get(name) != null)
			return true;
		return false;
	}

}
