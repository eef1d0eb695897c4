package com.aldetra.cattle.my.entity;

/**
 * Part of a user response (PublicList); nothing reads its fields.
 */
public class PublicList {
}
