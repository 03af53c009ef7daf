// Stand-in for the Crashlytics kit (obfuscated name): a no-op; no exception handler is installed.
package com.a.a;

public class a_2 extends b.a.a.a.i {
}
