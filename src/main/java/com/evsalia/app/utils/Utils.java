package com.evsalia.app.utils;

/**
 * MainActivity holds one; it has no members yet.
 */
public final class Utils {
}
