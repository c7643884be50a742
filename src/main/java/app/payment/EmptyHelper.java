/*
 * Exposes a static init method that does nothing when called.
 */
package app.payment;

public abstract class EmptyHelper {
    public static void init() {
    }
}
