/*
 * Empty class with no fields or methods.
 */
package com.garravex.matongenglish.domain;

public class Item {
}
