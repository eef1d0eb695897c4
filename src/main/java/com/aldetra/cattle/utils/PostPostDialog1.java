/*
 * Empty class with no fields or methods.
 */
package com.aldetra.cattle.utils;

public class PostPostDialog1 {
}
