/*
 * Holds the favourites count that decides which sources the main list offers.
 */
package util;

public class Limits {
    /**
     * Source.getSources offers the further sources only when the favourites count is above this.
     */
    public static final int threshold = 0;
}
