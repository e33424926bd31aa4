// Stand-in for Fragmentation (me.yokeyword.fragmentation), written from this app's calls.
package me.yokeyword.fragmentation.helper;

/** Receives the fragment-transaction problems Fragmentation swallows instead of crashing. */
public interface ExceptionHandler {
    void onException(Exception e);
}
