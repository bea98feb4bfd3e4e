// Stand-in for AndroidAutoSize's CustomAdapt (served only from a Git-hosted builder, not a registry):
// a screen tells the library which design width it was laid out for.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
