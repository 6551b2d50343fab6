/*
 * An abstract base class with no fields or methods at all.
 */
package com.quamevo.happyquiz;

public abstract class BaseDataModel {
}
