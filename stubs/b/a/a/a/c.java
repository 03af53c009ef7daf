// Stand-in for Fabric (obfuscated name): a no-op that installs nothing and touches no network.
package b.a.a.a;

import android.content.Context;

public class c {

    private static c instance;

    private c() {
    }

    public static synchronized c a(Context context, i... kits) {
        if (instance == null) {
            instance = new c();
        }
        return instance;
    }
}
