package com.aldetra.cattle.my.entity;

/**
 * Part of a user response (Info); nothing reads its fields.
 */
public class Info {
}
