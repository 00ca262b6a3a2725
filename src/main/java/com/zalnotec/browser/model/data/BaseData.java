/*
 * Empty abstract type that declares no fields or methods and cannot be instantiated directly.
 */
package com.zalnotec.browser.model.data;

public abstract class BaseData {

}
