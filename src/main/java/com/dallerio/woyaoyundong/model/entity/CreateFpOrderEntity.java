/*
 * A type with no fields or methods, so it carries no data.
 */
package com.dallerio.woyaoyundong.model.entity;

public class CreateFpOrderEntity {
}
