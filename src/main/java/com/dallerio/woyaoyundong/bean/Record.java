/*
 * Declares an empty public class with no fields or methods.
 */
package com.dallerio.woyaoyundong.bean;

public class Record {
}
