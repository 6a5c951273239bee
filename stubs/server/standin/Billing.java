/*
 * Stand-in (not the vendor's code): the billing state shared by the stand-in servers - which users have paid
 * or subscribed, and what each ordered. Everyone starts unpaid; only a test's own call to markPaid changes that.
 */
package standin;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Billing {

    private static final Set<String> paid = ConcurrentHashMap.newKeySet();
    private static final Map<String, String> orderedPaycodes = new ConcurrentHashMap<>();

    private Billing() {
    }

    /** Test hook: this user (phone number or user id) has paid / is subscribed. */
    public static void markPaid(String user) {
        paid.add(user);
    }

    public static boolean isPaid(String user) {
        return user != null && paid.contains(user);
    }

    /** The user's order of this paycode went through. */
    public static void ordered(String user, String paycode) {
        orderedPaycodes.put(user, paycode);
    }

    /** The paycode of the user's last order that went through, or null. */
    public static String orderedPaycode(String user) {
        return orderedPaycodes.get(user);
    }

    /** The user unsubscribed. */
    public static void cancel(String user) {
        paid.remove(user);
    }

    public static void reset() {
        paid.clear();
        orderedPaycodes.clear();
    }
}
