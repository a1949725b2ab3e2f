/*
 * Kinds a location can have; Gson matches the "type" value to a constant name.
 */
package com.dorrodex.gasapp;

public enum ElroyType {
    circular,
    restaurant
}
