package com.aldetra.cattle.my.entity;

/**
 * Part of a user response (bank_list); nothing reads its fields.
 */
public class bank_list {
}
