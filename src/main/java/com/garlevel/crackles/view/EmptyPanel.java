/*
 * Declares a final class with no fields and no methods of its own.
 */
package com.garlevel.crackles.view;

public final class EmptyPanel {
}
