package com.aldetra.cattle.my.entity;

/**
 * Part of a user response (LoveList); nothing reads its fields.
 */
public class LoveList {
}
