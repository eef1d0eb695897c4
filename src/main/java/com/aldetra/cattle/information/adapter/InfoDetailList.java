package com.aldetra.cattle.information.adapter;

/**
 * An article's detail as getMsgInfo answers it. Its only caller parses into it and reads
 * nothing, so it holds no fields.
 */
public class InfoDetailList {
}
