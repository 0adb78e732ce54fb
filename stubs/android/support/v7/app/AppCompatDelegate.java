// Stand-in for the support library's AppCompatDelegate (appcompat-v7 isn't served here): keeps the vector flag.
package android.support.v7.app;

public class AppCompatDelegate {
    static boolean compatVectorFromResourcesEnabled;

    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
        compatVectorFromResourcesEnabled = enabled;
    }
}
