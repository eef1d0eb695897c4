package com.aldetra.cattle.my.entity;

/**
 * Part of a user response (Addressinfo); nothing reads its fields.
 */
public class Addressinfo {
}
