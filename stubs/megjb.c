/* Stand-in for the Migu SDK's native library libmegjb.so, which TripleApplication loads at every
 * start. Nothing in the Java code calls into it, so it is empty. */
