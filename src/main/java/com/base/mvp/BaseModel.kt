/*
 * Marker type that a presenter's model must implement; it declares no members.
 */
package com.base.mvp

interface BaseModel
