package com.aldetra.cattle.my.entity;

/**
 * Part of a user response (LiveList); nothing reads its fields.
 */
public class LiveList {
}
