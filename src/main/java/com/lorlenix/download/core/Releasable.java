/*
 * Lets an engine part free what it holds through one release call.
 */
package com.lorlenix.download.core;

/**
 * A part of the engine that holds a resource until it is released: the task store, its DAO, the
 * system state receiver.
 */
public interface Releasable {

	void release();
}
