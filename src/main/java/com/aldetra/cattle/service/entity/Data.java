package com.aldetra.cattle.service.entity;

/**
 * The live list response's data block; nothing reads its fields.
 */
public class Data {
}
