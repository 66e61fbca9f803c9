/*
 * Stand-in for the vivo ad SDK (com.vivo.mobilead, not served by any registry): a location value.
 */
package com.vivo.mobilead.model;

public class VLocation {
}
