/*
 * Declares an empty class with no fields or methods.
 */
package com.aldetra.cattle;

public class PrivilegeAdapter {}
