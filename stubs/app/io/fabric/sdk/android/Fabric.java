// Stand-in for Fabric, which no registry here serves: it holds the kits MainActivity registers.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    final Object[] kits;

    private Fabric(Object[] kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Object... kits) {
        return new Fabric(kits);
    }
}
