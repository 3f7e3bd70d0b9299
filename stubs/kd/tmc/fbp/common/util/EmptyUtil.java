/*
 * Stand-in for the treasury common module's EmptyUtil, the emptiness checks on values. The platform
 * supplies the real class where the library is deployed.
 */
package kd.tmc.fbp.common.util;

import java.util.Collection;

/**
 * Emptiness checks: null, an empty string and an empty collection are empty.
 */
public class EmptyUtil {

    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        return false;
    }

    public static boolean isNoEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
