package com.aldetra.cattle.my.entity;

/**
 * Part of a user response (Address_list); nothing reads its fields.
 */
public class Address_list {
}
