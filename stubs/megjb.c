/* Stand-in for libmegjb.so, the native library of China Mobile MM's pay SDK, which can't be had
 * here. It holds nothing and takes no payment. */
