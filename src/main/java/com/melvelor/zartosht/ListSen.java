package com.melvelor.zartosht;

/**
 * Every word, in Fav's screen with FoldAdapter's "all" mode.
 */
public class ListSen extends Fav {

    /**
     * Fav reads this mode; all other behaviour is Fav's.
     */
    public ListSen() {
        mode = "all";
    }
}
