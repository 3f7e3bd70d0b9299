/*
 * Stand-in for the platform's DynamicObjectCollection, the rows of an entry of a data entity. The
 * platform supplies the real class where the library is deployed.
 */
package kd.bos.dataentity.entity;

import java.util.ArrayList;

/**
 * The rows of an entry, in order.
 */
public class DynamicObjectCollection extends ArrayList<DynamicObject> {

    private static final long serialVersionUID = 1L;
}
