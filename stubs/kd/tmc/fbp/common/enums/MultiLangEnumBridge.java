/*
 * Stand-in for the treasury common module's MultiLangEnumBridge, which gives an enum constant a
 * display name loaded in the current language. The platform supplies the real class where the
 * library is deployed.
 */
package kd.tmc.fbp.common.enums;

import kd.bos.dataentity.resource.ResManager;

/**
 * Holds the description and resource id of a display name, and loads its text on each call.
 */
public class MultiLangEnumBridge {

    private final String description;
    private final String resourceId;
    private final String systemType;

    public MultiLangEnumBridge(String description, String resourceId, String systemType) {
        this.description = description;
        this.resourceId = resourceId;
        this.systemType = systemType;
    }

    /**
     * The display name in the current language, from ResManager.
     */
    public String loadKDString() {
        return ResManager.loadKDString(description, resourceId, systemType);
    }
}
