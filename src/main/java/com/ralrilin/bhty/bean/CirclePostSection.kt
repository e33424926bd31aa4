/*
 * Section entry that is either a header string or a SquareBean item.
 */
package com.ralrilin.bhty.bean

import com.chad.library.adapter.base.entity.SectionEntity

class CirclePostSection : SectionEntity<SquareBean> {
    constructor(isHeader: Boolean, header: String) : super(isHeader, header) {}
    constructor(t: SquareBean) : super(t) {}
}
