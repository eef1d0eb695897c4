package com.aldetra.cattle.order.entity;

/**
 * Element of PaimaiListEntity's CatName list; nothing reads its fields.
 */
public class CatName {
}
