/*
 * Declares an empty final class with no members or behavior.
 */
package com.belmero.echovox.common;

public final class PlaceholderClass {
}
