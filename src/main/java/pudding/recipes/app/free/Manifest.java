/*
 * Holds the C2D_MESSAGE permission name as a string constant.
 */
package pudding.recipes.app.free;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "pudding.recipes.app.free.permission.C2D_MESSAGE";
    }
}
