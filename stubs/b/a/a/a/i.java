// Stand-in for Fabric's Kit (obfuscated name): nothing to install.
package b.a.a.a;

public abstract class i {
}
