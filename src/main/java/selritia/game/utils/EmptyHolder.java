/*
 * Declares an empty final class with no fields or methods.
 */
package selritia.game.utils;

public final class EmptyHolder {}
