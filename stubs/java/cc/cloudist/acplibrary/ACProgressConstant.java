/*
 * Stand-in for ACProgressConstant of ACProgressLite (cc.cloudist.acplibrary), a library that no
 * registry this project reaches serves. Only what the app calls.
 */
package cc.cloudist.acplibrary;

public class ACProgressConstant {
    public static final int DIRECT_CLOCKWISE = 0;
}
