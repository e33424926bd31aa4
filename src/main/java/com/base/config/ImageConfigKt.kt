package com.base.config

/**
 * Loader identifiers are plain strings, so comparisons must match exactly.
 */
val glide = "glide"
val UIL = "imageLoader"

val Fresco = "fresco"

/**
 * 用于加载的 fragment 的 id
 */
var LoadFragment = 65536

/**
 * 打开相机
 */
val GET_IMAGE_BY_CAMERA = 1001
/**
 * 打开相册选择图片
 */
val GET_IMAGE_FROM_PHONE = 1002
/**
 * 启动裁剪
 */
val CROP_IMAGE = 1003

val OutCropWidth = 1000

val ON = "on"

val OFF = "off"

val ImageURL = "imageURL"
