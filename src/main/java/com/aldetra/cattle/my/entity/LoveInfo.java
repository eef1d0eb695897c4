package com.aldetra.cattle.my.entity;

/**
 * Part of a user response (LoveInfo); nothing reads its fields.
 */
public class LoveInfo {
}
