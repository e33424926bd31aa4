package com.ralrilin.bhty.bean

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * Header rows carry a group title, item rows an event.
 */
class SiftSection : SectionEntity<EventBean> {
    var isMore = false

    constructor(isHeader: Boolean, header: String, isMore: Boolean) : super(isHeader, header) {
        this.isMore = isMore
    }

    constructor(t: EventBean) : super(t)
}
