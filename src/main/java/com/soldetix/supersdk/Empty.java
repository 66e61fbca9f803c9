/*
 * Declares a public class with no members.
 */
package com.soldetix.supersdk;

public class Empty{
}
