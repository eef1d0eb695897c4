/*
 * Empty class: no fields, no methods, so instances carry no data.
 */
package com.aldetra.cattle.my.entity;

public class Problem {
	
}
