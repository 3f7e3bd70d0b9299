/*
 * Stand-in for the platform's ResManager, which loads localized texts by resource id. This one has
 * only the default language, so the text is the description itself. The platform supplies the real
 * class where the library is deployed.
 */
package kd.bos.dataentity.resource;

/**
 * Loads localized texts.
 */
public class ResManager {

    /**
     * The text of the resource in the default language: the description, with the args filled into
     * its %1$s placeholders when there are any.
     */
    public static String loadKDString(String description, String resourceId, String systemType, Object... args) {
        if (args == null || args.length == 0) {
            return description;
        }
        return String.format(description, args);
    }
}
