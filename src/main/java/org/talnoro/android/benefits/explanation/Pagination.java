/*
 * Tracks a zero-based page position for a list shown four items at a time, and derives the page
 * count from an item count. increment and decrement do no bounds checks, so callers test
 * hasPrevPage and hasNextPage first.
 */
package org.talnoro.android.benefits.explanation;

/**
 * Pagination entity
 */
class Pagination {

    static final int WINDOW_SIZE = 4;

    private int curPage;
    private int maxPage;

    private Pagination() {
        resetData();
    }

    static Pagination createDefault() {
        return new Pagination();
    }

    void increment() {
        curPage++;
    }

    void decrement() {
        curPage--;
    }

    boolean hasPagination() {
        return maxPage != 0;
    }

    boolean hasPrevPage() {
        return curPage > 0;
    }

    boolean hasNextPage() {
        return curPage + 1 != maxPage;
    }

    int getCurPageNum() {
        return curPage + 1;
    }

    void setMaxPageByItemsCount(int count) {
        // Rounds up: 9 items give ceil(2.25) = 3 pages, 8 give 2, and 0 give 0, which makes
        // hasPagination false.
        maxPage = (int) Math.ceil(count / (float) WINDOW_SIZE);
    }

    int getMaxPage() {
        return maxPage;
    }

    int getOffsetForNextPage() {
        return curPage * WINDOW_SIZE;
    }

    void resetData() {
        curPage = 0;
        maxPage = 0;
    }
}
