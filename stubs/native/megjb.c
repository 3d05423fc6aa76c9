/*
 * Stand-in for the billing SDK's native library megjb, which MyApplication loads.
 * The game calls nothing in it, so it is empty.
 */
