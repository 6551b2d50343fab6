/*
 * An empty abstract class with no members. It cannot be instantiated directly.
 */
package com.quamevo.happyquiz;

public abstract class QuizBase {

}
