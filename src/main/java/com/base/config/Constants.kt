package com.base.config

/**
 * The image request codes and crop width of ImageConfigKt.kt, as PageActions reads them.
 */
object Constants {
    val outCropWidth = OutCropWidth
    val requestCodeCamera = GET_IMAGE_BY_CAMERA
    val requestCodePhone = GET_IMAGE_FROM_PHONE
    val requestCodeCrop = CROP_IMAGE
}

// Getter forms of the keys in AppConfigKt.kt and the codes in ImageConfigKt.kt.
fun getVersion() = Version

fun getGuideImageKey() = GuideImgRes

fun getShowGuideKey() = ShowGuide

fun getRequestCodeCamera() = GET_IMAGE_BY_CAMERA

fun getRequestCodeCrop() = CROP_IMAGE
