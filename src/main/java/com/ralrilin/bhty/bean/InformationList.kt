package com.ralrilin.bhty.bean

/**
 * News rows shown by TextPhotoHelper; passes 21.
 */
class InformationList(var list: ArrayList<NewBean>) : MultiBean(21)
