/*
 * Empty serializable class with no fields or methods.
 */
package com.garravex.matongenglish.domain;

import java.io.Serializable;

public class Daka implements Serializable {
}
