/*
 * Stand-in (not the vendor's code): the billing state shared by the stand-in servers - which users have paid
 * or subscribed. Everyone starts unpaid; only a test's own call to markPaid changes that.
 */
package standin;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Billing {

    private static final Set<String> paid = ConcurrentHashMap.newKeySet();

    private Billing() {
    }

    /** Test hook: this user (phone number or user id) has paid / is subscribed. */
    public static void markPaid(String user) {
        paid.add(user);
    }

    public static boolean isPaid(String user) {
        return user != null && paid.contains(user);
    }

    /** The user unsubscribed. */
    public static void cancel(String user) {
        paid.remove(user);
    }

    public static void reset() {
        paid.clear();
    }
}
