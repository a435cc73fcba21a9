/*
 * Declares an empty public class with no fields or methods.
 */
package system.worldgame.worldgame.utils;

public class SeatData {
}
