/*
 * Holds one custom permission name, C2D_MESSAGE, as a string constant.
 */
package velteren.laserlightsimulator;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "velteren.laserlightsimulator.permission.C2D_MESSAGE";
    }
}
