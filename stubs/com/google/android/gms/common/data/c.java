// Stand-in for the obfuscated marker interface c of the bundled play-services library (common.data).
package com.google.android.gms.common.data;

public interface c {
}
