/*
 * Declares an empty class with no fields or behaviour.
 */
package com.dallerio.woyaoyundong.model.bean;

public class Fpfee {
}
