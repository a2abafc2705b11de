/*
 * Describes one command-line option through fluent setters: its key in the Result, its short and
 * long spellings, its help text and how its value is parsed. The required, switchable and greedy
 * flags constrain each other in the setters, so a later setter can overwrite an earlier choice.
 * The values list is only appended to or replaced in bulk while greedy is set.
 */
package com.obsadex.console.parser;

import java.util.ArrayList;
import java.util.Arrays;

public final class Parameter {
	private String name;
	private String longName;
	private String shortName;
	private String valueDescription;
	private String description;
	/**
	 * Starts true, so a plain value option is mandatory unless setRequired(false) is called after
	 * any setSwitchable call.
	 */
	private boolean required = true;
	private boolean switchable;
	private boolean greedy;
	private int parserType = ParserType.STRING;
	private ArrayList<Object> values;

	public Parameter(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getLongName() {
		return longName;
	}

	public String getShortName() {
		return shortName;
	}

	public String getValueDescription() {
		return valueDescription;
	}

	public String getDescription() {
		return description;
	}

	public boolean getRequired() {
		return required;
	}

	public boolean getSwitchable() {
		return switchable;
	}

	public boolean getGreedy() {
		return greedy;
	}

	public int getParserType() {
		return parserType;
	}

	public ArrayList<Object> getValues() {
		return values;
	}

	public Parameter setLongName(String longName) {
		this.longName = longName;
		return this;
	}

	public Parameter setShortName(String shortName) {
		this.shortName = shortName;
		return this;
	}

	public Parameter setValueDescription(String valueDescription) {
		this.valueDescription = valueDescription;
		return this;
	}

	public Parameter setDescription(String description) {
		this.description = description;
		return this;
	}

	/**
	 * Greedy forces required to true and switchable forces it to false, so the argument only
	 * matters for plain value options.
	 */
	public Parameter setRequired(boolean required) {
		if(greedy) this.required = true;
		else if(switchable) this.required = false;
		else this.required = required;
		return this;
	}

	/**
	 * Always finishes by setting required to the opposite of switchable, so calling setRequired
	 * before this has no lasting effect. Greedy blocks switchable.
	 */
	public Parameter setSwitchable(boolean switchable) {
		if (greedy)
			this.switchable = false;
		else
			this.switchable = switchable;
		setRequired(!this.switchable);
		return this;
	}

	/**
	 * For example setGreedy(true) calls setSwitchable(false), which calls setRequired(true), and
	 * greedy keeps that true. Calling setGreedy(false) later leaves both flags as they are.
	 */
	public Parameter setGreedy(boolean greedy) {
		this.greedy = greedy;
		if (greedy)
			setSwitchable(false);
		return this;
	}

	public Parameter setParsertype(int parserType) {
		this.parserType = parserType;
		return this;
	}

	/**
	 * Replaces the whole list, but only for greedy parameters; otherwise the call is ignored.
	 */
	public Parameter setValues(Object... values) {
		if (!greedy)
			return this;
		if (this.values == null)
			this.values = new ArrayList<Object>();
		else
			this.values.clear();
		this.values.addAll(Arrays.asList(values));
		return this;
	}
	
	/**
	 * Unlike the other value setters this ignores greedy, leaving exactly one element.
	 */
	public Parameter setValue(Object value){
		if(values==null) values = new ArrayList<Object>();
		else values.clear();
		values.add(value);
		return this;
	}

	public Parameter addValues(Object... values) {
		if (!greedy)
			return this;
		if (this.values == null)
			this.values = new ArrayList<Object>();
		this.values.addAll(Arrays.asList(values));
		return this;
	}

	public Parameter addValue(Object value) {
		if (!greedy)
			return this;
		if (values == null)
			values = new ArrayList<Object>();
		values.add(value);
		return this;
	}

}
