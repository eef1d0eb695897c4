package com.easemob.redpacketui.utils;

/**
 * Page count for the record and detail lists (12 rows a page).
 */
public class PageUtils {

    private static final int PAGE_LENGTH = 12;
    private static PageUtils instance;

    public static PageUtils getInstance() {
        if (instance == null) {
            instance = new PageUtils();
        }
        return instance;
    }

    public int getPageCount(int totalCount) {
        // This rounds up: 25 rows give 3 pages, 24 give 2 and 0 gives 0.
        return (totalCount + PAGE_LENGTH - 1) / PAGE_LENGTH;
    }
}
