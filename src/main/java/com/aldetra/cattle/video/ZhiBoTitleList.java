package com.aldetra.cattle.video;

/**
 * The first live item's title as getLiveTitle answers it. Its only caller parses into it and
 * reads nothing, so it holds no fields.
 */
public class ZhiBoTitleList {
}
