/*
 * A Serializable type with no members, so its instances carry no data of their own.
 */
package com.dallerio.woyaoyundong.model.bean;

import java.io.Serializable;

public class Manager implements Serializable {
}
