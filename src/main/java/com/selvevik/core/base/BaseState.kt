/*
 * Base type of the states and errors a BaseViewModel publishes.
 */
package com.selvevik.core.base

abstract class BaseState
