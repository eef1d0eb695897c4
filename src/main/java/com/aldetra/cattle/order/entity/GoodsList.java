package com.aldetra.cattle.order.entity;

/**
 * Element of PaimaiListEntity's GoodsList list; nothing reads its fields.
 */
public class GoodsList {
}
