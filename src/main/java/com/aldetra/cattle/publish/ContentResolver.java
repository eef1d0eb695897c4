/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.aldetra.cattle.publish;

public class ContentResolver {

}
