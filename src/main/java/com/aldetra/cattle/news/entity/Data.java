package com.aldetra.cattle.news.entity;

/**
 * The NewsList response's data block; nothing reads its fields.
 */
public class Data {
}
